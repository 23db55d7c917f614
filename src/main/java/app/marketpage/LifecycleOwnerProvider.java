package app.marketpage;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;

/**
 * Location: app.marketpage
 */
public final class LifecycleOwnerProvider {
  /**
   * Passes the module's lifecycle owner through Preconditions.checkNotNullFromProvides.
   */
  public static LifecycleOwner provideLifecycleOwner(PageModule module) {
    return Preconditions.checkNotNullFromProvides(module.getLifecycleOwner());
  }
}

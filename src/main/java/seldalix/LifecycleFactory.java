/*
 * Supplies a LifecycleOwner either from a DepthModule, with a null check that throws, or from an
 * AlbeTiaModule, whose value is returned unchecked.
 */
package seldalix;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Preconditions;

public final class LifecycleFactory {
  public static LifecycleOwner provideLifecycle(DepthModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLifecycleOwner());
  }

  public static LifecycleOwner provide(app.trade.AlbeTiaModule module) {
    return module.provideLifecycle();
  }
}

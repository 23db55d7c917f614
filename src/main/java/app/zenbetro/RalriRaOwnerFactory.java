package app.zenbetro;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;


/**
 * Static provider returning the module's owner, passed through Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaOwnerFactory {
  public static LifecycleOwner provideOwner(RalriRaBase module) {
    return Preconditions.checkNotNullFromProvides(module.getOwner());
  }
}

package app.zenbetro;

import dagger.internal.Preconditions;

/**
 * Static provider returning the module's detail view callback, via Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaCallbackFactory {
  public static BaseRalriRaView provideCallback(RalriRaBase module) {
    return Preconditions.checkNotNullFromProvides(module.getCallback());
  }
}

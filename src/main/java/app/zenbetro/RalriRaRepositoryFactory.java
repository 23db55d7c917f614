package app.zenbetro;

import app.valvavel.RalriRaGraphRequestHost;

import dagger.internal.Preconditions;

/**
 * Static provider returning the graph request host, passed through Preconditions.checkNotNullFromProvides.
 */
public final class RalriRaRepositoryFactory {
  public static RalriRaGraphRequestHost provideRepository(RalriRaBase module) {
    return Preconditions.checkNotNullFromProvides(module.getRepository());
  }
}

/*
 * Obtains the level request from DepthModule.getDepthRepository, throwing if it is null.
 */
package seldalix;

import app.seldalix.SeldaLixLevelRequest;

import dagger.internal.Preconditions;

public final class DepthRepositoryFactory {
  public static SeldaLixLevelRequest provideDepthRepository(DepthModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDepthRepository());
  }
}

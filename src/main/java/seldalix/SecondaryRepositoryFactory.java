/*
 * Obtains the transaction request from DepthModule.getSecondaryRepository, throwing if the result
 * is null.
 */
package seldalix;

import app.seldalix.SeldaLixTransactionRequest;

import dagger.internal.Preconditions;

public final class SecondaryRepositoryFactory {
  public static SeldaLixTransactionRequest provideSecondaryRepository(DepthModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSecondaryRepository());
  }
}

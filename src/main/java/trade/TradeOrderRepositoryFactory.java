package trade;

import app.trade.request.ContractListRequest;

import dagger.internal.Preconditions;

/**
 * Static provider returning a new contract list request, via Preconditions.checkNotNullFromProvides.
 */
public final class TradeOrderRepositoryFactory {
  public static ContractListRequest provideRepository(TradeOrderModule module) {
    return Preconditions.checkNotNullFromProvides(module.getRepository());
  }
}

package trade;

import app.trade.request.TradeStockDetailRequest;

import dagger.internal.Preconditions;

/**
 * Static provider returning a new contract detail request, via Preconditions.checkNotNullFromProvides.
 */
public final class TradeContractRepositoryFactory {
  public static TradeStockDetailRequest provideRepository(TradeContractModule module) {
    return Preconditions.checkNotNullFromProvides(module.getRepository());
  }
}

package trade;

import app.trade.request.StockDetailRequest;

import dagger.internal.Preconditions;

/**
 * Static provider returning a new stock detail request, via Preconditions.checkNotNullFromProvides.
 */
public final class TradeStockRepositoryFactory {
  public static StockDetailRequest provideRepository(TradeStockModule module) {
    return Preconditions.checkNotNullFromProvides(module.getRepository());
  }
}

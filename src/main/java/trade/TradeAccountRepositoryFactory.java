package trade;

import app.trade.request.StockListRequest;

import dagger.internal.Preconditions;

/**
 * Static provider returning a new stock list request, via Preconditions.checkNotNullFromProvides.
 */
public final class TradeAccountRepositoryFactory {
  public static StockListRequest provideRepository(TradeAccountModule module) {
    return Preconditions.checkNotNullFromProvides(module.getRepository());
  }
}

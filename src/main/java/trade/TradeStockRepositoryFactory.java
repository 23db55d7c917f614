package trade;

import app.trade.request.StockDetailRequest;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning a new stock detail request, via b_2.d.
 */
public final class TradeStockRepositoryFactory implements a_2 {
  public static StockDetailRequest provideRepository(TradeStockModule module) {
    return b_2.d(module.getRepository());
  }
}

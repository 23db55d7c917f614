package trade;

import app.trade.request.StockListRequest;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning a new stock list request, via b_2.d.
 */
public final class TradeAccountRepositoryFactory implements a_2 {
  public static StockListRequest provideRepository(TradeAccountModule module) {
    return b_2.d(module.getRepository());
  }
}

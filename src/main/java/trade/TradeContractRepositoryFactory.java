package trade;

import app.trade.request.TradeStockDetailRequest;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning a new contract detail request, via b_2.d.
 */
public final class TradeContractRepositoryFactory implements a_2 {
  public static TradeStockDetailRequest provideRepository(TradeContractModule module) {
    return b_2.d(module.getRepository());
  }
}

package trade;

import app.trade.request.ContractListRequest;

import nb.a_2;
import sa.b_2;

/**
 * Static provider returning a new contract list request, via b_2.d.
 */
public final class TradeOrderRepositoryFactory implements a_2 {
  public static ContractListRequest provideRepository(TradeOrderModule module) {
    return b_2.d(module.getRepository());
  }
}

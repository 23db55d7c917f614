package app.order;

import app.form.FormCheckRunnable;

/**
 * Exposes TradeModule's form check runnable for the ViOP screen.
 */
public final class OrderValidatorFactory implements nb.a_2 {
  public static FormCheckRunnable provide(TradeModule tradeModule) {
    return sa.b_2.d(tradeModule.createOrderCheck());
  }
}

/*
 * Supplies TradeModule's FormCheckRunnable for StockOrderPresenter and throws NullPointerException
 * on a null result.
 */
package app.order;

import app.form.FormCheckRunnable;
import dagger.internal.Preconditions;

public final class OrderValidatorFactory {
  public static FormCheckRunnable provide(TradeModule tradeModule) {
    return Preconditions.checkNotNullFromProvides(tradeModule.createOrderCheck());
  }
}

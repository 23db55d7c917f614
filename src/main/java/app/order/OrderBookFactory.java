/*
 * Supplies the TradeOrderPresenter that a StockOrderModule builds from a request queue, a contract
 * list request, a symbol repository and a settings request, and throws NullPointerException if the
 * module returns null.
 */
package app.order;

import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.network.RequestQueue;
import app.trade.request.ContractListRequest;
import trade.TradeOrderPresenter;
import dagger.internal.Preconditions;

public final class OrderBookFactory {
  public static TradeOrderPresenter provide(StockOrderModule stockOrderModule,
      RequestQueue requestQueue,
      ContractListRequest contractListRequest,
      SymbolRepository symbolRepository,
      SettingsRequest settingsRequest) {
    return Preconditions.checkNotNullFromProvides(stockOrderModule.createOrderRequest(requestQueue,contractListRequest,symbolRepository,settingsRequest));
  }
}

package app.order;

import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.network.RequestQueue;
import app.trade.request.ContractListRequest;
import trade.TradeOrderPresenter;

/**
 * Exposes StockOrderModule's presenter built with the given queue, contract request, symbols and
 * settings.
 */
public final class OrderBookFactory implements nb.a_2 {
  public static TradeOrderPresenter provide(StockOrderModule stockOrderModule,
      RequestQueue requestQueue,
      ContractListRequest contractListRequest,
      SymbolRepository symbolRepository,
      SettingsRequest settingsRequest) {
    return sa.b_2.d(stockOrderModule.createOrderRequest(requestQueue,contractListRequest,symbolRepository,settingsRequest));
  }
}

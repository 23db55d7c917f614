/*
 * Callbacks a stock-detail request uses to report loaded detail, an empty start, or a failure.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.TradeStockDetail;

import app.network.RequestError;

public interface StockDetailListener {

  void onLoaded(TradeStockDetail response);

  void onEmpty();

  void onFailure(RequestError error);
}

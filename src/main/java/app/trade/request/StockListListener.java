/*
 * Callbacks a stock-list request uses to report an empty start, a failure with status code and
 * message, or a loaded list.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.TradeStockList;

import app.network.RequestError;

public interface StockListListener {

  void onEmpty();

  void onFailure(RequestError error, int errorCode, String errorMessage);

  void onLoaded(TradeStockList stockList);
}

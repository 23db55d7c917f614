/*
 * Requests that render a query string and name their MarketType.
 */
package app.trade.request4;

import com.mirovel.android.core.modulestrade.model.MarketType;

public interface TradeRequest {

    String toQueryString();

    MarketType getModule();

}

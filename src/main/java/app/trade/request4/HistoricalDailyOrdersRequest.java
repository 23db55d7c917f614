/*
 * Builds the stock-market historical daily-orders query from the HISTORICAL_DAILY_ORDERS type,
 * startDate and endDate, concatenated in that order. Instances come only from create(), which
 * leaves both dates at null.
 */
package app.trade.request4;

import com.mirovel.android.core.modulestrade.model.MarketType;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class HistoricalDailyOrdersRequest implements TradeRequest {

    private String startDate;
    private String endDate;

    private HistoricalDailyOrdersRequest() {
    }

    public static HistoricalDailyOrdersRequest create() {
        return new HistoricalDailyOrdersRequest();
    }

    @Override
    public String toQueryString() {
        return param("type", TradeRequestType.HISTORICAL_DAILY_ORDERS)
                + param("startDate", startDate)
                + param("endDate", endDate);
    }

    @Override
    public MarketType getModule() {
        return MarketType.STOCK;
    }
}

/*
 * Builds the VIOP historical daily-orders query from the VIOP_HISTORICAL_DAILY_ORDERS type,
 * startDate and endDate, in that order, for MarketType.VIOP. Instances come only from create(),
 * which leaves both dates null.
 */
package app.trade.request4;

import com.mirovel.android.core.modulestrade.model.MarketType;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class ViopHistoricalDailyOrdersRequest implements TradeRequest {

    private String startDate;
    private String endDate;

    private ViopHistoricalDailyOrdersRequest() {
    }

    public static ViopHistoricalDailyOrdersRequest create() {
        return new ViopHistoricalDailyOrdersRequest();
    }

    @Override
    public String toQueryString() {
        return param("type", TradeRequestType.VIOP_HISTORICAL_DAILY_ORDERS)
                + param("startDate", startDate)
                + param("endDate", endDate);
    }

    @Override
    public MarketType getModule() {
        return MarketType.VIOP;
    }
}

/*
 * Builds the VIOP daily-orders query from the VIOP_DAILY_ORDERS type, then sortBy and isAscending
 * through twoParams, and routes it to MarketType.VIOP. The constructor is protected, unlike the
 * private one in the stock counterpart, so subclasses can extend this class.
 */
package app.trade.request4;

import com.mirovel.android.core.modulestrade.model.MarketType;
import traderequest.TradeRequestType;

import static query.QueryParams.param;
import static query.QueryParams.twoParams;

public class ViopDailyOrdersRequest implements TradeRequest {

    private String ascending = null;
    private String sortBy = null;

    protected ViopDailyOrdersRequest() {
    }

    public static ViopDailyOrdersRequest create() {
        return new ViopDailyOrdersRequest();
    }

    @Override
    public String toQueryString() {
        return param("type", TradeRequestType.VIOP_DAILY_ORDERS) + twoParams("sortBy", sortBy, "isAscending", ascending);
    }

    @Override
    public MarketType getModule() {
        return MarketType.VIOP;
    }

}

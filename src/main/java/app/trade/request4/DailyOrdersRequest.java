/*
 * Describes a stock-market daily-orders query: toQueryString emits the DAILY_ORDERS type, then
 * sortBy and isAscending through twoParams. getModule routes the request to MarketType.STOCK. The
 * active flag is kept separately through its getter and setter and never enters the query string.
 */
package app.trade.request4;

import com.mirovel.android.core.modulestrade.model.MarketType;
import traderequest.TradeRequestType;

import static query.QueryParams.param;
import static query.QueryParams.twoParams;

public class DailyOrdersRequest implements TradeRequest {

    private String ascending = null;
    private String sortBy = null;
    private boolean active = false;


    private DailyOrdersRequest() {
    }

    public static DailyOrdersRequest create() {
        return new DailyOrdersRequest();
    }

    @Override
    public String toQueryString() {
        return param("type", TradeRequestType.DAILY_ORDERS)
                + twoParams("sortBy", sortBy, "isAscending", ascending);
    }

    @Override
    public MarketType getModule() {
        return MarketType.STOCK;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

/*
 * Adapts an app.trade.request4.TradeRequest to the base envelope. Its query string becomes the
 * request body, and its module supplies the market type passed to login parameter building. The
 * factory method of takes the source first and reorders the arguments for the constructor.
 */
package traderequest;

import app.config.AppCache;
import app.config.AppInfo;
import app.config.TradeSessionStore;

import com.mirovel.android.core.modulestrade.model.MarketType;


public class OrderTradeRequest extends BaseTradeRequest {

    protected app.trade.request4.TradeRequest requestSource;

    public OrderTradeRequest(AppCache session, TradeSessionStore traderInfo, AppInfo config, app.trade.request4.TradeRequest requestSource) {
        super(session, traderInfo, config);
        this.requestSource = requestSource;
    }

    public static OrderTradeRequest of(app.trade.request4.TradeRequest requestSource, AppCache session, TradeSessionStore traderInfo, AppInfo config) {
        return new OrderTradeRequest(session, traderInfo, config, requestSource);
    }

    @Override
    protected String requestXml() {
        return requestSource.toQueryString();
    }

    @Override
    protected MarketType parameters() {
        return requestSource.getModule();
    }
}

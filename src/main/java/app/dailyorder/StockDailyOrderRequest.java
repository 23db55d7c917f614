/*
 * Requests the day's stock orders and delivers them parsed. processResponse builds a
 * StockDailyOrderParser from the trade configuration, the body and this request's formatter, then
 * passes the resulting DailyOrderList to the callback.
 */
package app.dailyorder;

import logging.Logger;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderList;
import app.network.Response;
import core.MirovelCore;
import app.trade.request2.ModelTradeRequest;
import app.trade.request4.DailyOrdersRequest;

public class StockDailyOrderRequest extends ModelTradeRequest<DailyOrdersRequest, DailyOrderList> {

    /**
     * One formatter per request, shared by every parse of its responses.
     */
    private OrderFieldFormatter model = new OrderFieldFormatter();

    protected StockDailyOrderRequest() {

    }

    public static StockDailyOrderRequest create() {
        return StockDailyOrderComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setNetworkModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected void processResponse(Response response, String body) {
        try {
            getCallback().onRequest(response, StockDailyOrderParser.create(getConfiguration(), body, model).parse());
        } catch (Exception ex) {
            Logger.error("StockDailyOrderRequest", "", ex);
            reportParseFailure(response.getLastModified());
        }
    }

    @Override
    public String getLogTag() {
        return "StockDailyOrderRequest";
    }
}

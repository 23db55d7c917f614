/*
 * Requests the day's Viop orders and delivers them parsed. processResponse builds a
 * ViopDailyOrderParser from the trade configuration, the body and this request's formatter, then
 * passes the resulting ViopDailyOrderList to the callback.
 */
package app.dailyorder;

import logging.Logger;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrderList;
import app.network.Response;
import core.MirovelCore;
import app.trade.request2.ModelTradeRequest;


/**
 * The request4 type is fully qualified because it has the same simple name as this class.
 */
public class ViopDailyOrdersRequest extends ModelTradeRequest<app.trade.request4.ViopDailyOrdersRequest, ViopDailyOrderList> {

    /**
     * One formatter per request, reused for each response it parses.
     */
    private OrderFieldFormatter model = new OrderFieldFormatter();

    protected ViopDailyOrdersRequest() {
    }

    public static ViopDailyOrdersRequest create(int marketId) {
        return ViopDailyOrderComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setNetworkModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected void processResponse(Response response, String body) {
        try {
            getCallback().onRequest(response, ViopDailyOrderParser.create(getConfiguration(), body, model).parse());
        } catch (Exception ex) {
            Logger.error("ViopDailyOrdersRequest", "", ex);
            reportParseFailure(response.getLastModified());
        }
    }

    @Override
    public String getLogTag() {
        return "ViopDailyOrdersRequest";
    }
}

/*
 * Trade request that parses its response body into a DailyOrderList with StockDailyOrderParser and
 * hands the result to its callback. create() builds the request through
 * HistoricalDailyOrdersComponent with the core module and loader from MirovelCore, so those
 * dependencies are set before it is returned.
 */
package app.trade.request3;

import logging.Logger;
import core.MirovelCore;
import app.dailyorder.StockDailyOrderParser;

import app.trade.request2.ModelTradeRequest;
import app.network.Response;

public class HistoricalDailyOrdersRequest extends ModelTradeRequest<app.trade.request4.HistoricalDailyOrdersRequest,
        com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderList> {
    /**
     * One formatter per request, passed to the parser on every response.
     */
    private com.mirovel.android.core.modulestrade.model.OrderFieldFormatter model =
            new com.mirovel.android.core.modulestrade.model.OrderFieldFormatter();

    /**
     * The constructor is protected, so callers get instances through create() or the factory, and
     * those go through injection.
     */
    protected HistoricalDailyOrdersRequest() {
        super();
    }

    public static HistoricalDailyOrdersRequest create() {

        return HistoricalDailyOrdersComponent
                .builder()
                .coreModule(MirovelCore.getCoreModule())
                .requestModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected void processResponse(Response response, String responseBody) {
        // Any exception, from the parser or from the callback, is logged and reported through
        // reportParseFailure with the response's last-modified value. If parsing fails, the
        // callback is not called.
        try {
            getCallback().onRequest(response, StockDailyOrderParser
                    .createSecondSession(getConfiguration(), responseBody, model)
                    .parse());
        } catch (Exception e) {
            Logger.logException("HistoricalDailyOrdersRequest", "", e);
            reportParseFailure(response.getLastModified());
        }
    }

    @Override
    public String getLogTag() {
        return "HistoricalDailyOrdersRequest";
    }

}

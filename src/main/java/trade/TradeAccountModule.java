/*
 * Supplies a newly created stock list request on each getRepository call.
 */
package trade;

import app.trade.request.StockListRequest;

public class TradeAccountModule {

    public StockListRequest getRepository() {
        return StockListRequest.create();
    }
}

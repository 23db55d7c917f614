/*
 * Creates a new contract list request on each getRepository call.
 */
package trade;

import app.trade.request.ContractListRequest;

public class TradeOrderModule {
    public ContractListRequest getRepository() {
        return ContractListRequest.create();
    }
}

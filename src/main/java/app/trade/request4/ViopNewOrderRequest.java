/*
 * A new VIOP order: ViopOrder supplies every parameter, and only the request type, VIOP_ORDER, is
 * set here.
 */
package app.trade.request4;

import order2.ViopOrder;
import traderequest.TradeRequestType;

public class ViopNewOrderRequest extends ViopOrder<ViopNewOrderRequest> {

    @Override
    public TradeRequestType getRequestType() {
        return TradeRequestType.VIOP_ORDER;
    }
}

/*
 * Trade request whose body comes from a typed model: createRequest packages that model, as set
 * through setModel, with device, trade configuration and app info from the base class into an
 * order request.
 */
package app.trade.request2;


import traderequest.OrderTradeRequest;

public abstract class ModelTradeRequest<K extends app.trade.request4.TradeRequest, V> extends app.trade.request2.TradeRequest<V> {

    private K model;

    @Override
    public traderequest.TradeRequest createRequest() {
        return OrderTradeRequest.of(
                model,
                getDeviceInfo(),
                getTradeConfig(),
                getAppInfo()
        );
    }

    public K getModel() {
        return model;
    }

    public void setModel(K model) {
        this.model = model;
    }
}

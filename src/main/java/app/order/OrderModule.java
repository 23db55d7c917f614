/*
 * Holds the listener, daily order and modify type that one order screen is built around, and
 * serves as the factory that the provider classes in this package call. The three fields are set
 * once in the constructor and are only read back by the getters. Every create method builds a new
 * object through a static factory on each call, so the module itself caches and shares nothing it
 * creates.
 */
package app.order;

import app.config.PortalProperties;
import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.form.FormCheckRunnable;
import app.network.RequestQueue;
import trade.TradeAccountPresenter;
import app.trade.request.StockListRequest;
import app.trade.request4.OrderModifyRequest;
import app.trade.request4.OrderModifyType;
import app.trade.stockmodify.StockModifyForm;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;
import order.StockOrderRequest;

public class OrderModule {

    private SellOrderListener context;

    private StockDailyOrder dailyOrder;

    private OrderModifyType config;

    public OrderModule(SellOrderListener context, StockDailyOrder dailyOrder,
                       OrderModifyType config) {
        this.context = context;
        this.dailyOrder = dailyOrder;
        this.config = config;
    }

    /**
     * Package-private; RouterProvider, in the same package, is its caller.
     */
    StockListRequest createRouter() {
        return StockListRequest.create();
    }

    public FormCheckRunnable createValidator() {
        return FormCheckRunnable.create();
    }

    public SellOrderListener getContext() {
        return context;
    }

    public StockOrderRequest<OrderModifyRequest> createSubject() {
        return StockOrderRequest.createStockOrderDetailRequest();
    }

    public StockDailyOrder getDailyOrder() {
        return dailyOrder;
    }

    public TradeAccountPresenter createPresenter(RequestQueue requestQueue,
                                          StockListRequest tradeListRequest,
                                          TradeDefinitionCache tradeAppContext,
                                          SymbolRepository symbolLookup, SettingsRequest
                                                  settingsRequest) {
        return TradeAccountPresenter.createWith(requestQueue, tradeListRequest, tradeAppContext,
                symbolLookup, settingsRequest);
    }

    /**
     * Uses the config passed in rather than the config field, and hands the factory only the label
     * list taken from the properties.
     */
    public StockModifyForm createRequest(TradeDefinitionCache appContext,
                                  TradeSessionStore symbolSource,
                                  OrderModifyType config, PortalProperties properties) {
        return StockModifyForm.create(appContext, symbolSource, config, properties.getLabelList
                ());

    }

    public OrderModifyType getConfig() {
        return config;
    }

}

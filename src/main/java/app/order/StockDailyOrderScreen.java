/*
 * Drives changes to an existing daily stock order. It checks the form, sends a modify request
 * built from it, lists validity types and resolves the order's symbol, reporting every outcome to
 * a SellOrderListener. The constructor ties a FormCheckRunnable to the StockModifyForm, the form
 * to the order being changed, and the request and the form check to two inner listeners. Those
 * inner listeners pass each event on through post. A symbol that the SymbolRepository cannot
 * resolve is loaded through TradeAccountPresenter and reported from SymbolHandler.
 */
package app.order;

import app.config.SymbolRepository;
import app.config.TradeSessionStore;
import app.form.FormCheckRunnable;
import app.form.FormElement;
import app.form.FormListener;
import app.network.RequestQueue;
import app.stream.listener.ResettableDataListener;
import app.trade.request4.OrderModifyRequest;
import app.trade.request4.OrderModifyType;
import app.trade.stockmodify.StockModifyForm;
import app.base.BasePresenter;
import core.MirovelCore;
import app.network.ConnectionError;
import app.network.Response;
import traderequest.TradeResponse;
import trade.TradeAccountPresenter;
import trade.TradeAccountView;

import com.mirovel.android.core.configuration.model.TradeStockList;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;

import java.util.ArrayList;
import java.util.List;

public class StockDailyOrderScreen extends BasePresenter {

    /**
     * The form that the form check validates and that submitOrder builds the modify request from.
     */
    private StockModifyForm orderPresenter;
    private FormCheckRunnable orderModel;
    /**
     * Reused for every submit: its model is replaced each time, and its results arrive in
     * tradeEventListener.
     */
    private order.StockOrderRequest<OrderModifyRequest> orderFlow;
    /**
     * Runs the form check through runOnQueue and the modify request through execute.
     */
    private RequestQueue orderRepository;
    private SellOrderListener orderListenerRef;
    /**
     * Receives TradeAccountPresenter callbacks and holds the code pair that loadOrder last failed
     * to resolve.
     */
    private SymbolHandler symbolHandler;
    private TradeAccountPresenter streamProvider;
    private SymbolRepository symbolProvider;
    private TradeSessionStore stateProvider;

    protected StockDailyOrderScreen(TradeSessionStore stateProvider, StockModifyForm orderValidatorRequest,
                                    order.StockOrderRequest<OrderModifyRequest> orderFlow,
                                    RequestQueue orderRepository,
                                    SellOrderListener orderListenerRef,
                                    FormCheckRunnable orderModel, StockDailyOrder stockDailyOrder,
                                    TradeAccountPresenter streamProvider, SymbolRepository symbolProvider) {

        this.stateProvider = stateProvider;
        this.orderListenerRef = orderListenerRef;
        this.orderModel = orderModel;
        this.orderPresenter = orderValidatorRequest;
        this.orderFlow = orderFlow;
        this.orderRepository = orderRepository;
        // The form check needs its form before checkOrder or validateOrder queue it.
        orderModel.setForm(orderValidatorRequest);
        // Attaching the daily order here means the buy/sell type read below comes from this order.
        orderValidatorRequest.setStockOrder(stockDailyOrder);
        // tradeEventListener and orderListener are field initializers, which Java runs before this
        // constructor body, so they are already set here.
        orderFlow.setCallback(tradeEventListener);
        orderModel.setListener(orderListener);
        // The order type is set only here; checkOrder and validateOrder keep it.
        orderModel.setType(orderValidatorRequest.getStockOrder().getBuySellType());
        this.streamProvider = streamProvider;
        this.symbolProvider = symbolProvider;
        symbolHandler = new SymbolHandler();
        // From here on, stock loading results reach SymbolHandler.
        streamProvider.setView(symbolHandler);
    }


    /**
     * Turns the stock load that loadOrder starts into symbol callbacks on the SellOrderListener.
     */
    private class SymbolHandler implements TradeAccountView {
        private String code;
        private String serialCode = "";

        /**
         * Each loading callback is reported to the listener as symbol-not-found.
         */
        @Override
        public void showLoading() {
            post(() -> notifySymbolNotFound());
        }

        /**
         * The lookup runs on the calling thread and only the listener call is posted; the symbol
         * is read from the SymbolRepository by the stored code pair.
         */
        @Override
        public void showStocks(TradeStockList stockList) {
            Symbol stockSymbol = symbolProvider.getMergedTradeStockSymbol(code, serialCode);
            post(() -> notifySymbolSelected(stockSymbol));
        }

        private void notifySymbolNotFound() {
            orderListenerRef.onSymbolNotFound();
        }

        private void notifySymbolSelected(Symbol stockSymbol) {
            orderListenerRef.onSymbolSelected(stockSymbol);
        }
    }

    /**
     * Builds a fresh component with the core module from MirovelCore and returns a new screen for
     * the given listener, order and modify type.
     */
    public static StockDailyOrderScreen create(SellOrderListener sellOrderListener, StockDailyOrder stockDailyOrder, OrderModifyType orderModifyType) {
        return OrderModuleComponent.builder().coreModule(MirovelCore.getCoreModule())
                .orderModule(new OrderModule(sellOrderListener, stockDailyOrder, orderModifyType))
                .build().get();
    }

    public StockModifyForm getOrderModel() {
        return this.orderPresenter;
    }

    /**
     * Forwards FormCheckRunnable results to the SellOrderListener through post, dropping the
     * OrderType because SellOrderListener takes none.
     */
    private FormListener orderListener = new FormListener() {
        @Override
        public void onElementUpdated(FormElement element, boolean requestFocus, boolean isValid) {
            post(() -> elementUpdated(element, requestFocus, isValid));
        }

        @Override
        public void onFieldsValid(OrderType orderType, List<String> errorGroups) {
            post(() -> orderIds(errorGroups));
        }

        @Override
        public void onFieldsInvalid(OrderType orderType, List<String> errorGroups, List<String> errorIds) {
            post(() -> orderGroups(errorGroups, errorIds));
        }

        private void orderGroups(List<String> errorGroups, List<String> errorIds) {
            orderListenerRef.onOrderGroups(errorGroups, errorIds);
        }

        private void orderIds(List<String> errorIds) {
            orderListenerRef.onOrderIds(errorIds);
        }

        private void elementUpdated(FormElement element, boolean requestFocus, boolean isValid) {
            orderListenerRef.onElementUpdated(element, requestFocus, isValid);
        }
    };

    /**
     * Maps events on orderFlow to listener calls, each delivered through post: a status change
     * becomes onLoading, an update becomes onRequestError, close becomes onOrdersCleared and reset
     * becomes onOrdersLoaded.
     */
    private ResettableDataListener<OrderModifyRequest> tradeEventListener = new ResettableDataListener<OrderModifyRequest>() {
        @Override
        public void onStatusChange(ConnectionError connectionError) {
            // The ConnectionError is not passed on; any status change shows loading.
            post(orderListenerRef::onLoading);
        }

        @Override
        public void onUpdate(Response response) {
            post(() -> handleRequestError(response));
        }

        @Override
        public void onRequest(Response response, TradeResponse<OrderModifyRequest> tradeResponse) {
            // The success check happens inside the posted task, together with the listener call.
            post(() -> handleResponse(tradeResponse));
        }

        @Override
        public void onClose() {
            post(orderListenerRef::onOrdersCleared);
        }

        @Override
        public void onReset() {
            post(orderListenerRef::onOrdersLoaded);
        }

        // isSuccess chooses between onOrderModified and onOrderModifyFailed; only the failure call
        // carries the error id.
        private void handleResponse(TradeResponse<OrderModifyRequest> tradeResponse) {
            if (tradeResponse.isSuccess()) {
                orderListenerRef.onOrderModified(tradeResponse.getResponse(), tradeResponse.getInfoMessage());
            } else {
                orderListenerRef.onOrderModifyFailed(tradeResponse.getResponse(), tradeResponse.getErrorId(), tradeResponse.getInfoMessage());
            }
        }

        private void handleRequestError(Response response) {
            orderListenerRef.onRequestError(response.getError());
        }
    };


    /**
     * With no selected trader this returns a new empty list, so callers need no null check;
     * otherwise it returns the trader's available validity definitions.
     */
    public List<StockValidityType>

    getValidityTypes() {
        TraderDefinition traderDefinition;

        traderDefinition = stateProvider.getSelectedTrader();

        if (traderDefinition != null) {
            return traderDefinition.getStockValidityTypes().getAvailableDefinitions();
        }

        return new ArrayList<>();
    }


    /**
     * One FormCheckRunnable serves both check and validate, so each call sets the mode before
     * queuing it.
     */
    public void checkOrder() {
        orderModel.setMode(FormCheckRunnable.CheckMode.CHECK);

        orderRepository.runOnQueue(orderModel);
    }

    /**
     * Differs from checkOrder only in using VALIDATE mode; the order type stays the one set in the
     * constructor.
     */
    public void validateOrder() {
        orderModel.setMode(FormCheckRunnable.CheckMode.VALIDATE);


        orderRepository.runOnQueue(orderModel);
    }

    /**
     * Rebuilds the model from the form's current values and sets it before execute; the result
     * comes back through the callback set in the constructor.
     */
    public void submitOrder() {
        orderFlow.setModel(orderPresenter.buildModifyRequest());
        orderRepository.execute(orderFlow);
    }

    /**
     * The merged lookup uses the order symbol's code and serial code, but the name and ticker
     * fallbacks use the order's own code. Example: if all three lookups return empty, the code
     * pair is stored, stocks are loaded, and the listener hears from showStocks later.
     */
    public void loadOrder(StockDailyOrder stockDailyOrder) {
        // try the merged symbol first, then lookups by the order code
        Symbol symbol = symbolProvider.getMergedTradeStockSymbol(stockDailyOrder.getSymbol().getCode(), stockDailyOrder.getSymbol().getSerialCode());
        if (Symbol.isEmpty(symbol)) {
            symbol = symbolProvider.getSymbolByName(stockDailyOrder.getCode());
        }
        if (Symbol.isEmpty(symbol)) {
            symbol = symbolProvider.getSymbolByTicker(stockDailyOrder.getCode());
        }
        // Reached only when the merged, name and ticker lookups all come back empty.
        if (Symbol.isEmpty(symbol)) {
            // Stored before load so that showStocks can repeat the merged lookup once stocks
            // arrive.
            symbolHandler.code = stockDailyOrder.getSymbol().getCode();
            symbolHandler.serialCode = stockDailyOrder.getSymbol().getSerialCode();
            streamProvider.load();
        } else {
            // Called directly rather than through post, unlike the stock load path.
            orderListenerRef.onSymbolSelected(symbol);
        }
    }

}

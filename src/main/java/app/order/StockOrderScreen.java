/*
 * Drives the placing of stock orders. It checks and validates the form, sends buy or sell requests
 * built from it, lists the selected trader's order and validity types, and resolves the chosen
 * symbol, reporting results to an OrderListener. The constructor connects the FormCheckRunnable to
 * the stock order form and to orderListener, and connects the order request to tradeEventListener.
 * Those inner listeners pass each event on through post. A symbol unknown to the SymbolRepository
 * is remembered in SymbolHandler while TradeAccountPresenter loads stocks, and is reported from
 * showStocks.
 */
package app.order;

import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.form.FormCheckRunnable;
import app.form.FormElement;
import app.form.FormListener;
import app.network.RequestQueue;
import app.stream.listener.ResettableDataListener;
import app.trade.request4.OrderKind;
import app.trade.request4.StockOrderRequest;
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
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType;
import com.mirovel.android.core.modulestrade.model.OrderType;

import java.util.ArrayList;
import java.util.List;

public class StockOrderScreen extends BasePresenter {

    /**
     * Runs the form check through runOnQueue and the buy and sell requests through execute.
     */
    private RequestQueue orderRepository;
    private TradeAccountPresenter streamProvider;
    private TradeDefinitionCache orderModule;
    private TradeSessionStore orderStateProvider;
    /**
     * The stock order form that the form check validates and that buyOrder and sellOrder build
     * requests from.
     */
    private app.trade.stockmodify.StockOrderRequest orderPresenter;
    private FormCheckRunnable orderModel;
    /**
     * Reused for every buy and sell; its model is replaced before each execute.
     */
    private order.StockOrderRequest<StockOrderRequest> orderFlow;
    private OrderListener orderListenerRef;
    /**
     * Holds the code pair that selectSymbol could not resolve, for use once stocks load.
     */
    private SymbolHandler symbolHandler;
    private SymbolRepository symbolProvider;

    protected StockOrderScreen(TradeDefinitionCache orderModule, TradeSessionStore orderStateProvider,
                               FormCheckRunnable requestBuilder, app.trade.stockmodify.StockOrderRequest orderValidatorRequest,
                               order.StockOrderRequest<StockOrderRequest> stockOrderRequest,
                               RequestQueue orderRepository,
                               OrderListener orderListenerRef,
                               TradeAccountPresenter streamProvider,
                               SymbolRepository symbolProvider) {

        this.orderModule = orderModule;
        this.orderStateProvider = orderStateProvider;
        this.orderPresenter = orderValidatorRequest;
        this.orderModel = requestBuilder;
        this.orderFlow = stockOrderRequest;
        this.orderRepository = orderRepository;
        this.orderListenerRef = orderListenerRef;
        this.symbolProvider = symbolProvider;

        // The form check needs its form and listener before checkOrder or validateOrder queue it.
        orderModel.setForm(orderValidatorRequest);
        orderModel.setListener(orderListener);
        // tradeEventListener and orderListener are field initializers, so Java sets them before
        // this constructor body runs.
        orderFlow.setCallback(tradeEventListener);
        this.streamProvider = streamProvider;

        symbolHandler = new SymbolHandler();
        // From here on, stock loading results reach SymbolHandler.
        streamProvider.setView(symbolHandler);

    }

    /**
     * Turns the stock load that selectSymbol starts into symbol callbacks on the OrderListener.
     */
    private class SymbolHandler implements TradeAccountView {

        private String code;
        private String serialCode;

        @Override
        public void showLoading() {
            // Each loading callback is reported to the listener as symbol-not-found.
            post(() -> notifySymbolNotFound());
        }

        @Override
        public void showStocks(TradeStockList stockList) {
            // The lookup runs on the calling thread and only the listener call is posted; the
            // symbol is read by the stored code pair, not from stockList.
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
     * this order kind and listener.
     */
    public static StockOrderScreen create(OrderKind orderKind, OrderListener orderListener) {
        return StockOrderComponent.builder().coreModule(MirovelCore.getCoreModule())
                .orderScreenModule(new OrderScreenModule(orderKind, orderListener))
                .build().get();
    }

    public app.trade.stockmodify.StockOrderRequest getOrderPresenter() {
        return this.orderPresenter;
    }

    /**
     * Keeps the OrderType in its calls and passes the element's key as the orderId argument of
     * onElementUpdated.
     */
    private FormListener orderListener = new FormListener() {
        @Override
        public void onElementUpdated(FormElement element, boolean requestFocus, boolean isValid) {
            post(() -> elementUpdated(element, requestFocus, isValid));
        }

        @Override
        public void onFieldsValid(OrderType orderType, List<String> errorGroups) {
            post(() -> orderIds(orderType, errorGroups));
        }

        @Override
        public void onFieldsInvalid(OrderType orderType, List<String> errorGroups, List<String> errorIds) {
            post(() -> orderGroups(orderType, errorGroups, errorIds));
        }

        private void orderGroups(OrderType orderType, List<String> errorGroups, List<String> errorIds) {
            orderListenerRef.onOrderGroups(orderType, errorGroups, errorIds);
        }

        private void orderIds(OrderType orderType, List<String> errorIds) {
            orderListenerRef.onOrderIds(orderType, errorIds);
        }

        private void elementUpdated(FormElement element, boolean requestFocus, boolean isValid) {
            orderListenerRef.onElementUpdated(element, element.getKey(), requestFocus, isValid);
        }
    };

    /**
     * Maps events on orderFlow to listener calls through post: a status change becomes onLoading,
     * an update becomes onRequestError, close becomes onOrdersCleared and reset becomes
     * onOrdersLoaded.
     */
    private ResettableDataListener<StockOrderRequest> tradeEventListener = new ResettableDataListener<StockOrderRequest>() {
        @Override
        public void onStatusChange(ConnectionError connectionError) {
            post(orderListenerRef::onLoading);
        }

        @Override
        public void onUpdate(Response response) {
            post(() -> handleRequestError(response));
        }

        @Override
        public void onRequest(Response response, TradeResponse<StockOrderRequest> tradeResponse) {
            // The branch is taken before posting; success goes to onOrderRemoved, and failure goes
            // to onOrderChanged with the error id and info message.
            if (tradeResponse.isSuccess()) {
                post(() -> handleSuccess(tradeResponse));
            } else {
                post(() -> handleFailure(tradeResponse));
            }
        }

        @Override
        public void onClose() {
            post(orderListenerRef::onOrdersCleared);
        }

        @Override
        public void onReset() {
            post(orderListenerRef::onOrdersLoaded);
        }

        private void handleSuccess(TradeResponse<StockOrderRequest> tradeResponse) {
            orderListenerRef.onOrderRemoved(tradeResponse.getResponse(), tradeResponse.getInfoMessage());
        }

        private void handleFailure(TradeResponse<StockOrderRequest> tradeResponse) {
            orderListenerRef.onOrderChanged(tradeResponse.getResponse(), tradeResponse.getErrorId(), tradeResponse.getInfoMessage());
        }

        private void handleRequestError(Response response) {
            orderListenerRef.onRequestError(response.getError());
        }
    };


    /**
     * Returns a new empty list when no trader is selected, otherwise that trader's available stock
     * order types.
     */
    public List<StockOrderType> getOrderStopTypes() {
        TraderDefinition traderDefinition = orderStateProvider.getSelectedTrader();

        if (traderDefinition != null) {
            return traderDefinition.getStockOrderTypes().getAvailableDefinitions();
        }

        return new ArrayList<>();
    }

    /**
     * Returns a new empty list when no trader is selected, otherwise that trader's available
     * validity types.
     */
    public List<StockValidityType> getValidityTypes() {
        TraderDefinition traderDefinition = orderStateProvider.getSelectedTrader();

        if (traderDefinition != null) {
            return traderDefinition.getStockValidityTypes().getAvailableDefinitions();
        }

        return new ArrayList<>();
    }

    /**
     * Builds a BUY request from the form's current values and sets it as the model before execute;
     * sellOrder does the same with SELL.
     */
    public void buyOrder() {
        orderFlow.setModel(orderPresenter.buildRequest(OrderType.BUY));
        orderRepository.execute(orderFlow);
    }

    /**
     * Also resets the type to OTHER, so a check that follows validateOrder(BUY) does not keep the
     * BUY type.
     */
    public void checkOrder() {
        orderModel.setMode(FormCheckRunnable.CheckMode.CHECK);
        orderModel.setType(OrderType.OTHER);
        orderRepository.runOnQueue(orderModel);
    }

    /**
     * Sets both type and mode before queuing, because checkOrder reuses the same runnable.
     */
    public void validateOrder(OrderType orderType) {
        orderModel.setType(orderType);
        orderModel.setMode(FormCheckRunnable.CheckMode.VALIDATE);
        orderRepository.runOnQueue(orderModel);
    }


    public void sellOrder() {
        orderFlow.setModel(orderPresenter.buildRequest(OrderType.SELL));
        orderRepository.execute(orderFlow);
    }

    /**
     * Only the merged code and serial lookup is tried here; there are no name or ticker fallbacks.
     */
    public void selectSymbol(Symbol symbol) {
        Symbol mergedTradeStockSymbol = symbolProvider.getMergedTradeStockSymbol(symbol.getCode(), symbol.getSerialCode());

        if (Symbol.isEmpty(mergedTradeStockSymbol)) {
            // symbol is not known yet: remember it and load the stocks first
            symbolHandler.code = symbol.getCode();
            symbolHandler.serialCode = symbol.getSerialCode();
            streamProvider.load();
        } else {
            // Called directly, not through post.
            orderListenerRef.onSymbolSelected(mergedTradeStockSymbol);
        }
    }
}

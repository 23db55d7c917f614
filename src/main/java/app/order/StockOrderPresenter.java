/*
 * Drives a new-order screen: it reads the selected trader's allowed condition, order, price and
 * validity types, checks and validates the form, submits buy or sell orders and resolves the
 * chosen symbol. The constructor wires three listeners into its collaborators: the validator
 * reports to validationListener, the order subject reports to orderListener, and the router
 * reports to a SymbolSelectionListener. Work goes out through orderDispatcher, and each callback
 * that comes back is handed to post before it touches the view. The form builder, validator and
 * order subject are single shared instances, so each check, validate, buy or sell call reuses and
 * overwrites their state.
 */
package app.order;

import app.base.BasePresenter;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.form.FormCheckRunnable;
import app.form.FormElement;
import app.form.FormListener;
import app.network.RequestQueue;
import app.stream.listener.ResettableDataListener;
import app.trade.request4.ViopNewOrderRequest;
import app.trade.stockmodify.ViopOrderRequestBuilder;
import trade.TradeOrderPresenter;
import trade.TradeOrderView;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeContractList;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType;
import com.mirovel.android.core.modulestrade.model.OrderType;
import app.network.ConnectionError;
import app.network.Response;
import core.MirovelCore;
import order.ViopOrderRequest;
import traderequest.TradeResponse;

import java.util.ArrayList;
import java.util.List;

public class StockOrderPresenter extends BasePresenter {

    protected TradeDefinitionCache appContext;
    protected TradeSessionStore symbolSource;
    protected SymbolRepository symbolLookup;
    /**
     * Form state that both validation and order building read; the constructor points the
     * validator at this same object.
     */
    protected ViopOrderRequestBuilder orderRequest;
    protected FormCheckRunnable validator;
    /**
     * One subject is reused for every submission; buy and sell replace its model before each
     * execute.
     */
    protected ViopOrderRequest<ViopNewOrderRequest> orderSubject;
    protected RequestQueue orderDispatcher;
    protected OrderScreenListener view;
    protected TradeOrderPresenter router;

    /**
     * Created in the constructor and registered with the router, so router results land here.
     */
    protected SymbolSelectionListener selectionListener;

    /**
     * Turns each validator callback into a posted view call, passing the order type on with the
     * invalid and valid field lists.
     */
    private FormListener validationListener = new FormListener() {

        private void fieldsInvalid(OrderType type, List<String> invalid, List<String> optional) {
            view.showOrderGroups(type, invalid, optional);
        }

        private void elementUpdated(FormElement element, boolean check, boolean failure) {
            view.showValidationResult(element, check, failure);
        }

        private void fieldsValid(OrderType orderType, List<String> optional) {
            view.showOrderIds(orderType, optional);

        }

        @Override
        public void onFieldsInvalid(OrderType orderType, List<String> strings,
                                     List<String> strings1) {
            post(() -> fieldsInvalid(orderType, strings, strings1));
        }

        @Override
        public void onElementUpdated(FormElement formElement, boolean b, boolean b1) {
            post(() -> elementUpdated(formElement, b, b1));
        }

        @Override
        public void onFieldsValid(OrderType orderType, List<String> strings) {
            post(() -> fieldsValid(orderType, strings));
        }

    };

    /**
     * Maps the order request lifecycle to view calls, each through post: a status change shows
     * loading, an update shows the response's error, a finished request goes to handleResponse,
     * and close and reset call showOrdersCleared and showOrdersLoaded.
     */
    private ResettableDataListener<ViopNewOrderRequest> orderListener = new
            ResettableDataListener<ViopNewOrderRequest>() {

                private void handleResponse(TradeResponse<ViopNewOrderRequest> response) {
                    // On success the view gets the response model and info message through
                    // showOrderRemoved; otherwise showOrderChanged also receives the error id.
                    if (response.isSuccess()) {
                        view.showOrderRemoved(response.getResponse(), response.getInfoMessage
                                ());
                    } else {
                        view.showOrderChanged(response.getResponse(), response.getErrorId(), response
                                .getInfoMessage());
                    }
                }

                private void handleError(Response response) {
                    view.showOrderUpdate(response.getError());
                }

                @Override
                public void onStatusChange(ConnectionError connectionError) {
                    post(view::showLoading);
                }

                @Override
                public void onUpdate(Response response) {
                    post(() -> handleError(response));
                }

                @Override
                public void onRequest(Response response, TradeResponse<ViopNewOrderRequest> viopOrderRequestTradeResponse) {
                    post(() -> handleResponse(viopOrderRequestTradeResponse));
                }

                @Override
                public void onClose() {
                    post(view::showOrdersCleared);
                }

                @Override
                public void onReset() {
                    post(view::showOrdersLoaded);
                }

            };

    /**
     * The field initializers for validationListener and orderListener run before this body, so
     * both are non-null when they are registered below.
     */
    protected StockOrderPresenter(TradeDefinitionCache appContext,
                           TradeSessionStore symbolSource,
                           SymbolRepository symbolLookup,
                           ViopOrderRequestBuilder orderRequest,
                           FormCheckRunnable runnable,
                           ViopOrderRequest<ViopNewOrderRequest> subject, RequestQueue orderProgressQueue,
                           OrderScreenListener view,
                           TradeOrderPresenter router) {
        this.appContext = appContext;
        this.symbolSource = symbolSource;
        this.symbolLookup = symbolLookup;
        this.orderRequest = orderRequest;
        this.validator = runnable;
        // The validator needs both its listener and the form before check or validate queues it.
        runnable.setListener(validationListener);
        runnable.setForm(orderRequest);
        this.orderSubject = subject;
        // Every later execute of this subject reports to orderListener.
        subject.setCallback(orderListener);
        this.orderDispatcher = orderProgressQueue;
        this.view = view;
        this.router = router;

        // Created once per presenter, so the symbol code it holds is shared by all selectSymbol
        // calls.
        selectionListener = new SymbolSelectionListener();
        router.setView(selectionListener);

    }

    /**
     * Builds a new ScreenComponent from the core module and the given trade module on each call
     * and returns the presenter it supplies.
     */
    public static StockOrderPresenter create(TradeModule tradeModule) {
        return ScreenComponent.builder()
                .coreModule(MirovelCore.getCoreModule())
                .tradeModule(tradeModule)
                .build()
                .get();
    }

    public ViopOrderRequestBuilder getOrderRequest() {
        return orderRequest;
    }

    /**
     * Returns a new empty list when no trader is selected or the selected trader has no condition
     * types; otherwise the trader's available condition definitions.
     */
    public List<ViopConditionType> getConditionTypes() {
        TraderDefinition viopTrader = this.symbolSource.getSelectedTrader();
        if (viopTrader != null && viopTrader.getViopConditionTypes() != null) {
            return viopTrader.getViopConditionTypes().getAvailableDefinitions();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A new empty list when no trader is selected; otherwise the available order types of the
     * selected trader.
     */
    public List<ViopOrderType> getOrderTypes() {
        TraderDefinition viopTrader = this.symbolSource.getSelectedTrader();
        return viopTrader != null ? viopTrader.getViopOrderTypes().getAvailableDefinitions
                () : new ArrayList<>();
    }

    /**
     * Same rule as getOrderTypes, applied to price types.
     */
    public List<ViopPriceType> getPriceTypes() {
        TraderDefinition viopTrader = this.symbolSource.getSelectedTrader();
        return viopTrader != null ? viopTrader.getViopPriceTypes().getAvailableDefinitions
                () : new ArrayList<>();
    }

    /**
     * Same rule as getOrderTypes, applied to validity types.
     */
    public List<ViopValidityType> getValidityTypes() {
        TraderDefinition viopTrader = this.symbolSource.getSelectedTrader();
        return viopTrader != null ? viopTrader.getViopValidityTypes().getAvailableDefinitions() :
                new ArrayList<>();
    }

    /**
     * Builds a buy request from the current form, makes it the subject's model and queues the
     * subject; the outcome arrives later through orderListener, not as a return value.
     */
    public void buy() {
        ViopNewOrderRequest request = orderRequest.buildRequest(OrderType.BUY);
        orderSubject.setModel(request);
        orderDispatcher.execute(orderSubject);
    }

    /**
     * Runs the validator in CHECK mode on the dispatcher's queue; the type set by the last
     * validate call stays on the shared validator.
     */
    public void check() {
        validator.setMode(FormCheckRunnable.CheckMode.CHECK);
        orderDispatcher.runOnQueue(validator);
    }

    /**
     * Both the mode and the type must be set before runOnQueue, since check uses the same
     * validator.
     */
    public void validate(OrderType orderType) {
        validator.setMode(FormCheckRunnable.CheckMode.VALIDATE);
        validator.setType(orderType);
        orderDispatcher.runOnQueue(validator);
    }

    /**
     * Same path as buy with OrderType.SELL; because the subject is shared, this replaces whatever
     * model the subject held.
     */
    public void sell() {
        ViopNewOrderRequest request = orderRequest.buildRequest(OrderType.SELL);
        orderSubject.setModel(request);
        orderDispatcher.execute(orderSubject);
    }

    /**
     * Shows a matched symbol at once; otherwise it saves the code and asks the router to load. If
     * two unmatched symbols are selected before the load answers, only the second code remains in
     * symbolCode, so that is the one looked up.
     */
    public void selectSymbol(Symbol symbol) {
        Symbol viopSymbol =
                symbolLookup.getMergedContractSymbol(symbol.getCode());
        // Unknown symbols are resolved again once the contract list has been loaded
        if (Symbol.isEmpty(viopSymbol)) {
            // Stored before load, since the listener reads it when the list arrives.
            selectionListener.symbolCode = symbol.getCode();
            router.load();
        } else {
            view.showSymbol(viopSymbol);
        }
    }

    /**
     * Handles router results for selectSymbol: showLoading counts as the symbol not being found,
     * and showOrder looks the saved code up again in the repository rather than in the delivered
     * list.
     */
    private class SymbolSelectionListener implements TradeOrderView {

        /**
         * Written by selectSymbol; null until the first unmatched symbol.
         */
        private String symbolCode;

        private void notifySymbol(Symbol symbol) {
            view.showSymbol(symbol);
        }

        private void notifyNoSymbol() {
            view.showSymbolNotFound();
        }

        @Override
        public void showLoading() {
            post(this::notifyNoSymbol);
        }

        @Override
        public void showOrder(TradeContractList tradeContractList) {
            // The lookup runs in the callback itself, before post; only the view call is posted.
            Symbol selectedSymbol =
                    symbolLookup.getMergedContractSymbol(symbolCode);
            post(() -> notifySymbol(selectedSymbol));
        }

    }


}

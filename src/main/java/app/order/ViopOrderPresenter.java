/*
 * Builds ViopOrderModifyRequest objects from a ViopModifyOrderRequest form, offers the selected
 * trader's order, price and validity types, validates the form, submits the request and resolves
 * an order's symbol. The wiring matches StockOrderPresenter: the validator reports to
 * validationListener, the order subject to orderListener and the router to a
 * SymbolSelectionListener, and each view update is handed to post. Unlike that presenter,
 * validation results reach the view without an order type. Symbols not yet known are taken from
 * the delivered contract list rather than from the repository.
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
import trade.TradeOrderPresenter;
import trade.TradeOrderView;
import app.trade.request4.ViopModifyType;
import app.trade.request4.ViopOrderModifyRequest;
import app.trade.stockmodify.ViopModifyOrderRequest;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeContract;
import com.mirovel.android.core.configuration.model.TradeContractList;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder;
import app.network.ConnectionError;
import app.network.Response;
import core.MirovelCore;
import order.ViopOrderRequest;
import traderequest.TradeResponse;

import java.util.ArrayList;
import java.util.List;

public class ViopOrderPresenter extends BasePresenter {


    private SymbolRepository symbolLookup;
    private TradeDefinitionCache appContext;
    private TradeSessionStore symbolSource;
    private ViopModifyOrderRequest orderRequest;
    private FormCheckRunnable validator;
    private ViopOrderRequest<ViopOrderModifyRequest> orderSubject;
    private RequestQueue orderDispatcher;
    private ViopOrderView view;
    private TradeOrderPresenter router;

    /**
     * Created in the constructor and registered with the router; it keeps the code that
     * selectSymbol could not match.
     */
    private ViopOrderPresenter.SymbolSelectionListener
            selectionListener;

    /**
     * validationListener and orderListener are declared below this constructor, but as field
     * initializers they run before its body, so the registrations here receive non-null listeners.
     */
    protected ViopOrderPresenter(
            SymbolRepository symbolLookup,
            TradeDefinitionCache appContext,
            TradeSessionStore symbolSource,
            ViopModifyOrderRequest orderRequest,
            FormCheckRunnable runnable,
            ViopOrderRequest<ViopOrderModifyRequest> subject,
            RequestQueue orderProgressQueue,
            ViopOrderView view,
            TradeOrderPresenter router) {

        this.symbolLookup = symbolLookup;
        this.appContext = appContext;
        this.symbolSource = symbolSource;
        // Set before any listener is registered; the listeners read view only when a callback
        // fires.
        this.view = view;
        this.orderRequest = orderRequest;
        this.validator = runnable;
        runnable.setListener(validationListener);
        runnable.setForm(orderRequest);
        this.orderSubject = subject;
        // Every later execute of this subject reports to orderListener.
        subject.setCallback(orderListener);
        this.orderDispatcher = orderProgressQueue;
        this.router = router;

        this.selectionListener = new ViopOrderPresenter.SymbolSelectionListener();
        router.setView(selectionListener);
    }

    /**
     * Drops the OrderType that the validator reports, since ViopOrderView's methods take only the
     * field lists.
     */
    private FormListener validationListener = new FormListener() {

        private void fieldsInvalid(List<String> invalid, List<String> optional) {
            view.showOrderGroups(invalid, optional);
        }

        private void elementUpdated(FormElement element, boolean check, boolean failure) {
            view.showValidationResult(element, check, failure);
        }

        private void fieldsValid(List<String> optional) {
            view.showOrderIds(optional);

        }

        @Override
        public void onFieldsInvalid(OrderType orderType, List<String> strings,
                                     List<String> strings1) {
            post(() -> fieldsInvalid( strings, strings1));
        }

        @Override
        public void onElementUpdated(FormElement formElement, boolean b, boolean b1) {
            post(() -> elementUpdated(formElement, b, b1));
        }

        @Override
        public void onFieldsValid(OrderType orderType, List<String> strings) {
            post(() -> fieldsValid(strings));
        }

    };

    /**
     * Maps request lifecycle events to view calls through post: a status change goes to
     * showLoading, an update to showOrderUpdate with the response's error, a completed request to
     * showOrderRemoved or showOrderChanged, close to showOrdersCleared and reset to
     * showOrdersLoaded.
     */
    private ResettableDataListener<ViopOrderModifyRequest> orderListener = new
            ResettableDataListener<ViopOrderModifyRequest>() {

                private void handleResponse(TradeResponse<ViopOrderModifyRequest> response) {
                    // A failed response also passes its error id, which arrives as the
                    // viopOrderGroup argument of showOrderChanged.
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
                public void onRequest(Response response, TradeResponse<ViopOrderModifyRequest> viopOrderModifyRequestTradeResponse) {
                    post(() -> handleResponse(viopOrderModifyRequestTradeResponse));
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
     * Builds a new StockOrderScreenComponent with a StockOrderModule for this view and modify
     * type, and returns the presenter it supplies.
     */
    public static ViopOrderPresenter create(ViopOrderView view, ViopModifyType type) {
        return StockOrderScreenComponent.builder()
                .coreModule(MirovelCore.getCoreModule())
                .stockOrderModule(new StockOrderModule(view, type))
                .build()
                .get();
    }

    public ViopModifyOrderRequest getOrderRequest() {
        return orderRequest;
    }

    /**
     * A new empty list when no trader is selected; otherwise the selected trader's available order
     * types.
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
     * Builds the request from the current form without an order side, sets it as the shared
     * subject's model and queues it; the result comes back through orderListener.
     */
    public void buy() {
        ViopOrderModifyRequest request = orderRequest.buildRequest();
        orderSubject.setModel(request);
        orderDispatcher.execute(orderSubject);
    }

    /**
     * Queues the shared validator in CHECK mode.
     */
    public void check() {
        validator.setMode(FormCheckRunnable.CheckMode.CHECK);
        orderDispatcher.runOnQueue(validator);
    }

    /**
     * Unlike StockOrderPresenter, no order type is set before the VALIDATE run.
     */
    public void validate() {
        validator.setMode(FormCheckRunnable.CheckMode.VALIDATE);
        orderDispatcher.runOnQueue(validator);
    }

    /**
     * A matched symbol is shown at once; otherwise the code is saved before router.load so the
     * listener can read it. If two unmatched symbols are selected before the list arrives, only
     * the second code is looked up.
     */
    public void selectSymbol(Symbol symbol) {
        Symbol viopSymbol =
                symbolLookup.getMergedContractSymbol(symbol.getCode());
        // Unknown symbols are resolved from the contract list once it has been loaded
        if (Symbol.isEmpty(viopSymbol)) {
            selectionListener.symbolCode = symbol.getCode();
            router.load();
        } else {
            view.showSymbol(viopSymbol);
        }
    }

    /**
     * Uses the order's own symbol when it is not empty; otherwise it wraps the order code in a
     * Symbol whose other text fields are empty and whose number is 0. Example: an order with an
     * empty symbol and code ABC leads to a lookup of ABC, and to a contract list load for ABC if
     * the repository has no match.
     */
    public void selectOrder(ViopDailyOrder order) {
        selectSymbol(Symbol.isEmpty(order.getSymbol()) ? Symbol.create(order.getCode(), "", "", 0, "", "", "", "") : order.getSymbol());
    }

    /**
     * Handles router results: showLoading reports the symbol as not found, and showOrder takes the
     * contract for the saved code straight from the delivered list.
     */
    private class SymbolSelectionListener implements TradeOrderView {

        private String symbolCode;

        private void notifyNoSymbol() {
            view.showSymbolNotFound();
        }

        private void notifyContract(TradeContract contract) {
            view.showSymbol(contract);
        }

        @Override
        public void showLoading() {
            post(this::notifyNoSymbol);
        }

        @Override
        public void showOrder(TradeContractList tradeContractList) {
            // Looks up in the list passed in, not in symbolLookup; the lookup runs before post and
            // only the view call is posted.
            TradeContract contract = tradeContractList.getByCode(symbolCode);
            post(() -> notifyContract(contract));
        }

    }
}

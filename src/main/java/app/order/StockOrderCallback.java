/*
 * Implements the OrderListener callbacks by forwarding each one to an abstract form-level method,
 * so a subclass implements only those. onLoading does nothing. Arguments pass through unchanged,
 * often into parameters with other names, so a subclass must read them by position.
 */
package app.order;

import app.form.FormElement;
import app.network.RequestError;
import app.trade.request4.StockOrderRequest;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulestrade.model.OrderType;

import java.util.List;

/**
 * Order screen listener in the terms of the new-order form: symbol changes, form element changes,
 * validation outcomes and the send result.
 */
public abstract class StockOrderCallback implements OrderListener {

    public abstract void onOrderSent(StockOrderRequest orderRequest, String message);

    public abstract void onRequestError(RequestError e);

    public abstract void onUserInfoFailed();

    public abstract void onSessionError(StockOrderRequest orderRequest, String request, String message);

    public abstract void onUserInfoUnavailable();

    public abstract void onSymbolChanged(Symbol symbol);

    public abstract void onFormElementChanged(FormElement form, String value, boolean valueChanged, boolean stateChanged);

    public abstract void onFormCleared();

    public abstract void onValidationSuccessful(OrderType buySellKey, List<String> positiveWarnings);

    public abstract void onValidationFailed(OrderType sideKey, List<String> positiveWarnings, List<String> negativeWarnings);

    public abstract void onValidationCleared();

    @Override
    public void onLoading() {
    }

    @Override
    public void onSymbolNotFound() {
        // A symbol that is not found reaches the subclass as a change to null, so onSymbolChanged
        // must accept null.
        onSymbolChanged(null);
    }

    @Override
    public void onSymbolSelected(Symbol symbol) {
        onSymbolChanged(symbol);
    }

    @Override
    public void onOrderGroups(OrderType orderType, List<String> errorGroups, List<String> errorIds) {
        // errorGroups arrives as positiveWarnings and errorIds as negativeWarnings.
        onValidationFailed(orderType, errorGroups, errorIds);
    }

    @Override
    public void onElementUpdated(FormElement element, String orderId, boolean requestFocus, boolean isInvalid) {
        // orderId lands in value, requestFocus in valueChanged and isInvalid in stateChanged.
        onFormElementChanged(element, orderId, requestFocus, isInvalid);
    }

    @Override
    public void onOrderIds(OrderType orderButton, List<String> errorIds) {
        // errorIds are passed on as positiveWarnings.
        onValidationSuccessful(orderButton, errorIds);
    }

    @Override
    public void onOrderChanged(StockOrderRequest orderRequest, String orderId, String message) {
        // orderId becomes the request argument of onSessionError.
        onSessionError(orderRequest, orderId, message);
    }

    @Override
    public void onOrderRemoved(StockOrderRequest orderRequest, String message) {
        onOrderSent(orderRequest, message);
    }

    @Override
    public void onOrdersCleared() {
        onFormCleared();
    }

    @Override
    public void onOrdersLoaded() {
        onValidationCleared();
    }
}

/*
 * Callbacks that StockOrderScreen uses to report symbol lookup, form check results and order
 * request outcomes.
 */
package app.order;

import app.form.FormElement;
import app.network.RequestError;
import app.trade.request4.StockOrderRequest;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulestrade.model.OrderType;

import java.util.List;

public interface OrderListener {

    void onLoading();

    void onSymbolNotFound();

    void onSymbolSelected(Symbol symbol);

    void onRequestError(RequestError requestError);

    void onOrderGroups(OrderType orderType, List<String> errorGroups, List<String> errorIds);

    void onElementUpdated(FormElement element, String orderId, boolean requestFocus, boolean isInvalid);

    void onOrderIds(OrderType orderButton, List<String> errorIds);

    /**
     * StockOrderScreen calls this when an order response is not successful, passing the response's
     * error id as orderId and then its info message.
     */
    void onOrderChanged(StockOrderRequest orderRequest, String orderId, String message);

    /**
     * StockOrderScreen calls this for a successful order response, passing the response's info
     * message.
     */
    void onOrderRemoved(StockOrderRequest orderRequest, String message);

    void onOrdersCleared();

    void onOrdersLoaded();
}

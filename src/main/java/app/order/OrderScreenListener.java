/*
 * Callbacks that show symbol lookup, form check and new order request results. TradeModule holds
 * the instance, and ScreenComponent passes it to each StockOrderPresenter it creates.
 */
package app.order;

import app.form.FormElement;
import app.network.RequestError;
import app.trade.request4.ViopNewOrderRequest;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulestrade.model.OrderType;

import java.util.List;

public interface OrderScreenListener {

    void showLoading();

    void showSymbolNotFound();

    void showSymbol(Symbol symbol);

    void showOrderUpdate(RequestError requestError);

    void showOrderGroups(OrderType orderType, List<String> errorGroups, List<String> errorIds);

    /**
     * Unlike OrderListener.onElementUpdated, this carries no element key.
     */
    void showValidationResult(FormElement element, boolean requestFocus, boolean isInvalid);

    void showOrderIds(OrderType orderButton, List<String> errorIds);

    /**
     * Takes the ViopNewOrderRequest type that TradeModule's summary lookup is declared for.
     */
    void showOrderChanged(ViopNewOrderRequest orderRequest, String orderId, String message);

    void showOrderRemoved(ViopNewOrderRequest orderRequest, String message);

    void showOrdersCleared();

    void showOrdersLoaded();
}

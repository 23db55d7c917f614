/*
 * Callbacks that StockDailyOrderScreen uses to report symbol lookup, form checks and order modify
 * outcomes. Unlike OrderListener, none of them carries an OrderType.
 */
package app.order;

import app.form.FormElement;
import app.network.RequestError;
import app.trade.request4.OrderModifyRequest;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.List;

public interface SellOrderListener {

    void onLoading();

    void onSymbolNotFound();

    void onSymbolSelected(Symbol symbol);


    void onRequestError(RequestError requestError);

    void onOrderGroups(List<String> errorGroups, List<String> errorIds);

    void onElementUpdated(FormElement element, boolean requestFocus, boolean isInvalid);

    void onOrderIds(List<String> errorIds);

    void onOrderModified(OrderModifyRequest modifyRequest, String infoMessage);

    /**
     * Called when the modify response is not successful, with the response's error id followed by
     * its info message.
     */
    void onOrderModifyFailed(OrderModifyRequest modifyRequest, String error, String infoMessage);

    void onOrdersCleared();

    void onOrdersLoaded();
}

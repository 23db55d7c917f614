/*
 * Lists the view callbacks that ViopOrderPresenter invokes, each through post, for symbol
 * resolution, validation results, request progress and request outcomes.
 */
package app.order;

import app.form.FormElement;
import app.network.RequestError;
import app.trade.request4.ViopOrderModifyRequest;
import com.mirovel.android.core.configuration.model.Symbol;

import java.util.List;

public interface ViopOrderView {

    void showSymbol(Symbol contract);

    void showSymbolNotFound();

    void showOrdersCleared();

    void showOrdersLoaded();

    void showLoading();

    /*
    Tanimlanan alanlar geçerli
     */
    void showOrderIds(List<String> tags);

    /*
    Tanimlanan alanlar geçerli değil
     */
    void showOrderGroups(List<String> invalid, List<String> optional);

    /**
     * Called for a failed response; the middle argument carries the response's error id.
     */
    void showOrderChanged(ViopOrderModifyRequest response, String viopOrderGroup,
                          String infoMessage);

    /*
    Hata mesajı gösterilmesi
     */
    void showOrderUpdate(RequestError error);

    /**
     * Called for a successful response, with its info message.
     */
    void showOrderRemoved(ViopOrderModifyRequest response, String message);

    void showValidationResult(FormElement element, boolean check, boolean failOnInvalid);

}

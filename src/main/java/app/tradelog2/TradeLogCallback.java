/*
 * Receives the outcome of a trade-log store operation: loaded rows, save, clear, empty result or
 * error.
 */
package app.tradelog2;

import com.mirovel.android.core.utilities.model.RequestLog;

import java.util.List;

public interface TradeLogCallback {

    void onLoaded(List<RequestLog> reports);

    void onSaved();

    void onCleared();

    void onEmpty();

    void onError();
}

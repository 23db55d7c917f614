/*
 * Adapts AddAlarmView to optional hooks: each view method with a counterpart passes its arguments
 * unchanged to a public method that does nothing here, so a subclass overrides only the outcomes
 * it needs. Validation error codes go to onAlarmAddValidationError, and price and news results go
 * to their own success or error hooks. The price success hook is the only one that also receives
 * the created Alert.
 */
package alarmadd;

import app.alarm.model.AlarmErrorCode;
import app.alarmadd.AddAlarmView;
import app.alert.Alert;
import app.network.ConnectionError;
import app.network.Response;
import java.util.List;

/**
 * Hands add-alarm results to overridable hooks that do nothing by default; signal results have no
 * hook.
 */
public class AlarmCallbackBase implements AddAlarmView {

    @Override
    public void showConnectionError(ConnectionError error) {
        // A connection error arrives in onStart, so a subclass that wants connection failures must
        // override onStart; there is no separate connection hook.
        onStart(error);
    }

    @Override
    public void showErrors(List<AlarmErrorCode> errors) {
        onAlarmAddValidationError(errors);
    }

    @Override
    public void showPriceSuccess(Response response, Alert alert, String message) {
        onPriceSuccess(response, alert, message);
    }

    @Override
    public void showPriceFailure(Response response, String message) {
        onPriceError(response, message);
    }

    @Override
    public void showNewsSuccess(Response response, String message) {
        onNewsSuccess(response, message);
    }

    @Override
    public void showNewsFailure(Response response, String message) {
        onNewsError(response, message);
    }

    /**
     * Signal results stop here, so seeing them means overriding these two view methods directly.
     */
    @Override
    public void showSignalSuccess(Response response, String message) {
    }

    @Override
    public void showSignalFailure(Response response, String message) {
    }

    public void onStart(ConnectionError error) {
    }

    public void onAlarmAddValidationError(List<AlarmErrorCode> errors) {
    }

    public void onPriceSuccess(Response response, Alert alert, String message) {
    }

    public void onPriceError(Response response, String message) {
    }

    public void onNewsSuccess(Response response, String message) {
    }

    public void onNewsError(Response response, String message) {
    }
}

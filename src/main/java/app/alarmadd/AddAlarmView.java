/*
 * Every method gets the server response except the two error-reporting ones. Only the price
 * success also carries the Alert that was added.
 */
package app.alarmadd;

import app.alarm.model.AlarmErrorCode;
import app.alert.Alert;
import app.network.ConnectionError;
import app.network.Response;
import java.util.List;

/**
 * Shows the results of adding price, news and signal alarms.
 */
public interface AddAlarmView {
    void showConnectionError(ConnectionError error);

    void showErrors(List<AlarmErrorCode> errors);

    void showPriceSuccess(Response response, Alert alert, String message);

    void showPriceFailure(Response response, String message);

    void showNewsSuccess(Response response, String message);

    void showNewsFailure(Response response, String message);

    void showSignalSuccess(Response response, String message);

    void showSignalFailure(Response response, String message);
}

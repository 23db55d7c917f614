/*
 * Turns the four AlarmDeleteView calls into hook calls through default methods, so an implementer
 * writes only the four on... methods.
 */
package alarmdelete;

import app.alarmdelete.AlarmDeleteView;
import app.network.ConnectionError;
import app.network.Response;

/**
 * AlarmDeleteView told through result hooks: reset (no alarm given) arrives as a validation error.
 */
public interface AlarmDeleteCallback extends AlarmDeleteView {
    void onStart(ConnectionError error);

    void onError(Response response, String message);

    void onSuccess(Response response);

    void onAlarmDeleteValidationError();

    @Override
    default void showConnectionError(ConnectionError error) {
        onStart(error);
    }

    @Override
    default void showFailure(Response response, String message) {
        onError(response, message);
    }

    @Override
    default void delete(Response response) {
        // A successful delete carries no message; onSuccess gets only the response.
        onSuccess(response);
    }

    @Override
    default void reset() {
        onAlarmDeleteValidationError();
    }
}

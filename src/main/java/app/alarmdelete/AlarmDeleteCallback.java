package app.alarmdelete;

import app.alert.Alert;
import app.network.ConnectionError;
import app.network.Response;

/**
 * Receives the outcome of an alert delete: exactly one of the three methods per response path.
 */
public interface AlarmDeleteCallback {
    void onConnectionError(final ConnectionError connectionError);

    /**
     * Both outcomes get the alert that was set on the request, plus the server's message s.
     */
    void onSuccess(final Response response, final Alert alert, final String s);

    void onFailure(final Response response, final Alert alert, final String s);
}

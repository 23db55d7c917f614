package app.alarmadd;

import app.alert.Alert;
import app.network.ConnectionError;
import app.network.Response;

/**
 * Receives the outcome of an alert add: exactly one of the three methods per response path.
 */
public interface AddAlarmCallback {
    void onConnectionError(final ConnectionError connectionError);

    void onSuccess(final Response response, final Alert alert);

    /**
     * Gets the same alert that was sent, so the caller can tell which add failed, plus the
     * server's message.
     */
    void onFailure(final Response response, final Alert alert, final String s);
}

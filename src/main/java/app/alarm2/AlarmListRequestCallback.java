/*
 * Receives the alert-list request's outcomes: a connection error, the parsed alerts with their
 * response, or an error response and message.
 */
package app.alarm2;

import app.alert.Alert;
import java.util.List;
import app.network.ConnectionError;
import app.network.Response;

public interface AlarmListRequestCallback {
    void onConnectionError(final ConnectionError connectionError);

    void onSuccess(final Response response, final List<Alert> alertList);

    void onError(final Response response, final String s);
}

/*
 * Declares the three outcomes an alert-list fetch can report: a connection failure, the parsed
 * alerts with their response, or an error message.
 */
package app.alarm2;

import app.alert.Alert;
import java.util.List;
import app.network.ConnectionError;
import app.network.Response;

public interface AlarmListCallback {
    void onConnectionError(final ConnectionError connectionError);

    void onSuccess(final Response response, final List<Alert> alertList);

    void onError(final Response response, final String s);
}

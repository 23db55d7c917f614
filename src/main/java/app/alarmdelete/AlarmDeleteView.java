package app.alarmdelete;

import app.network.ConnectionError;
import app.network.Response;

/**
 * Shows the result of deleting an alarm; reset is called when there was no alarm to delete.
 */
public interface AlarmDeleteView {
    void showConnectionError(ConnectionError error);

    void showFailure(Response response, String message);

    /**
     * Called on a successful delete with the server's response.
     */
    void delete(Response response);

    void reset();
}

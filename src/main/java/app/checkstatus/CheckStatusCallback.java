/*
 * Receives status-check events: when it starts, when it fails, and the receipt time.
 */
package app.checkstatus;

import app.network.Response;

public interface CheckStatusCallback {

    void onStart();

    void onError(Response response);

    void onTimeReceived(long time);
}

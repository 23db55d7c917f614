/*
 * Receives the outcome of the label load that ConnectionHelper starts.
 */
package connection;

import app.network.RequestError;

public interface ConnectionHelperCallback {
    void onComplete();

    void onError(RequestError error);
}

/*
 * Listener with one callback, onError, receiving a failure as a Response.
 */
package push;

import app.network.Response;

public interface PushListener {
    void onError(Response error);
}

/*
 * Callback for SettingsRequest outcomes: onFailure on connection errors, onCached without cache.
 */
package app.broker;

import app.network.Response;

public interface SettingsCallback {
    void onFailure();

    void onCached(Response response);
}

/*
 * Callback that SymbolListRequest notifies through onFailure or onCached.
 */
package app.broker;

import app.network.Response;

public interface SymbolListCallback {
    void onFailure();

    void onCached(Response response);
}

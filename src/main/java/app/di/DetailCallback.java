/*
 * Receives the outcome of a detail request: a cancel, an error, or the detail text.
 */
package app.di;

import app.network.RequestError;

public interface DetailCallback {
    void onCancel();

    void onFailure(RequestError requestError);

    void onSuccess(String detail);
}

package status;

import app.network.RequestError;

/**
 * Told when a status check has completed or failed.
 */
public interface StatusCheckListener {

    void onCheckComplete();

    /**
     * Receives the error taken from the failed response, not the response.
     */
    void onCheckError(RequestError requestError);
}

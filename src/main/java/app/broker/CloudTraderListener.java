/*
 * Receives the outcome of a CloudTraderDefinitionRequest: a connection failure, an error or
 * unparseable response, or the parsed institution catalog.
 */
package app.broker;

import com.mirovel.android.core.configuration.model.InstitutionCatalog;

import app.network.ConnectionError;
import app.network.Response;

public interface CloudTraderListener {
    void onFailure(ConnectionError error);
    void onEmpty(Response response);
    void onSuccess(Response response, InstitutionCatalog list);
}

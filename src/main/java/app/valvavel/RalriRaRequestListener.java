/*
 * Outcomes reported by RalriRaRequest: a connection failure, an error response, a server-reported
 * error with its message, or a parsed RalriRa with a flag marking the first reply.
 */
package app.valvavel;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

import app.network.ConnectionError;
import app.network.Response;

public interface RalriRaRequestListener {

    void onRequestFailed(ConnectionError connectionError);

    void onResponseError(Response response);

    void onSuccess(Response response, RalriRa detail, boolean isFirstResponse);

    void onServerError(Response response, String message);

}

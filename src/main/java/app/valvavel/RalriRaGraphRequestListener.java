/*
 * Outcomes reported by RalriRaGraphRequest: a connection failure, an error response, or the parsed
 * bars together with the response they came from.
 */
package app.valvavel;

import java.util.List;

import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;

import app.network.ConnectionError;
import app.network.Response;

public interface RalriRaGraphRequestListener {
  void onRequestFailed(ConnectionError connectionError);

  void onResponseError(Response response);

  void onSuccess(Response response, List<OhlcBar> bars);
}

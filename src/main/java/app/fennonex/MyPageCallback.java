/*
 * Receives the outcome of a my-page symbol request: onError on connection errors, onFailure on
 * failed responses, onSuccess with symbol items.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

public interface MyPageCallback {
	void onError(ConnectionError error);

	void onFailure(Response response);

	void onSuccess(Response response, List<SymbolDataItem> symbolData);
}

/*
 * Receives the outcome of a market symbol list request: onError for a connection error, onFailure
 * for a failed response, onSuccess with parsed items.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

public interface MarketSymbolListCallback {
	void onError(ConnectionError error);

	void onFailure(Response response);

	void onSuccess(Response response, List<SymbolDataItem> symbolData, boolean updated);
}

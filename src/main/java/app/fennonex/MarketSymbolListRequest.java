/*
 * Request for one market's symbol list: the caller sets a callback, the market, a limit and the
 * fields to fetch, and may force an update.
 */
package app.fennonex;

import com.mirovel.android.core.configuration.model.Market;

import app.network.CancellableTask;

public interface MarketSymbolListRequest extends CancellableTask {
	void setSymbolListCallback(MarketSymbolListCallback marketSymbolListCallback);

	void addExtraField(String str);

	void setField(int i, String str);

	void setForceUpdate(boolean z);

	void setFieldCount(int i);

	void setMarket(Market market);

	void setLimit(int i);
}

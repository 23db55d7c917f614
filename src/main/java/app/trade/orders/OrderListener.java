/*
 * Receives stock daily order events, which ViopOrderManager delivers on the main thread.
 */
package app.trade.orders;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;

import app.network.ConnectionError;
import app.network.Response;

import java.util.List;
import java.util.Map;

public interface OrderListener {

	void onConnected();

	void onDisconnected();

	void onOrderUpdated(Response response);

	void onOrderRemoved(ConnectionError error);

	/**
	 * Called when the order response is not a success, with its error id and info message
	 * alongside the order lists keyed by tab id.
	 */
	void onOrdersLoaded(Response response, Map<String, List<StockDailyOrder>> orders, String errorId, String infoMessage);

	void onOrdersChanged(Response response, Map<String, List<StockDailyOrder>> orders);

	void onConfigChanged(ColumnList columns, String name);
}

/*
 * Receives VIOP daily order events: connection changes, single updates and removals, order lists
 * keyed by tab id, and column configuration changes.
 */
package app.trade.orders;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder;

import app.network.ConnectionError;
import app.network.Response;

import java.util.List;
import java.util.Map;

public interface ViopOrderListener {

    void onConnected();

    void onDisconnected();

    void onOrderUpdated(Response response);

    void onOrderRemoved(ConnectionError error);

    void onOrdersLoaded(Response response, Map<String, List<ViopDailyOrder>> orders);

    /**
     * Unlike OrderListener, the error id and info message come with onOrdersChanged here.
     */
    void onOrdersChanged(Response response, Map<String, List<ViopDailyOrder>> orders, String errorId, String infoMessage);

    void onConfigChanged(ColumnList columns, String name);
}

/*
 * Receives PortalPresenter's results; list-request and loader results arrive through runOnMain,
 * while onRefresh can also come straight from load.
 */
package portal;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

public interface PortalListener {
    void onAlertUpdated(ConnectionError error);

    void onSymbolRemoved(Response response);

    void onSymbolsChanged(Response response, List<SymbolDataItem> list);

    void onRefresh();

    void onConfigChanged(ColumnList columnList);
}

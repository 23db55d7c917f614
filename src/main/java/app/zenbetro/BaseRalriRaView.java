/*
 * Receives what RalriRaPresenter relays. Detail, item-loaded and error results must be handled,
 * while chart list, item and state updates and permission changes have empty defaults.
 * onStateUpdated carries connection errors from the detail source and onStateChanged those from
 * the chart.
 */
package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

public abstract class BaseRalriRaView {

    public BaseRalriRaView() {
    }

    protected abstract void onDetailLoaded(Response result, RalriRa detail, boolean openChart);

    protected abstract void onItemLoaded(Response result);

    protected abstract void onErrorMessage(Response result, String message);

    protected void onListUpdated(Response result, List<OhlcBar> list) {};

    protected void onItemUpdated(Response result) {};

    protected void onStateChanged(ConnectionError result) {};

    protected abstract void onStateUpdated(ConnectionError result);

    protected void onPermissionChanged(boolean show, String warning) {};
}

package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

import app.network.ConnectionError;
import app.network.Response;

/**
 * Results from the detail data source, which RalriRaPresenter relays to its view.
 */
public interface RalriRaView {

    void onDetailLoaded(Response result, RalriRa detail, boolean openChart);

    void onItemUpdated(Response result);

    void onErrorMessage(Response result, String message);

    void onStateChanged(ConnectionError result);
}

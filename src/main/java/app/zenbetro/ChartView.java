package app.zenbetro;

import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;

import java.util.List;

import app.network.ConnectionError;
import app.network.Response;

/**
 * Callbacks for chart loading; RalriRaPresenter posts them on to its own view.
 */
public interface ChartView {

    void onListUpdated(Response result, List<OhlcBar> list);

    void onItemUpdated(Response result);

    void onStateChanged(ConnectionError result);
}

package seldalix;

import app.network.RequestError;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixSnapshot;

/**
 * Receives symbol depth updates from {@link DepthPresenter}.
 */
public interface DepthCallback {

    /**
     * Called when a depth request starts, before any data for it arrives.
     */
    void onReset();

    /**
     * The error may be NOT_AUTHORIZED with an empty snapshot when the permission is denied.
     */
    void onDataReceived(RequestError error, SeldaLixSnapshot model);
}

/*
 * Receives each update as a request error plus snapshot, and a call when a request starts.
 */
package app.seldalix;

import app.network.RequestError;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixSnapshot;

public interface SeldaLixListener {
    void onUpdate(RequestError requestError, SeldaLixSnapshot seldaLixSnapshot);

    void onStart();
}

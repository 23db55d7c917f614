package app.init;

import com.mirovel.android.core.configuration.model.MarketNotice;

import app.network.Response;

/**
 * Adds the configuration hook that AppInitializeHelper needs and no-op defaults for its other
 * outcomes, so subclasses override only what they handle.
 */
public abstract class BaseSessionCallback implements AppInitListener {
    public abstract void onConfigLoaded(MarketNotice configuration2);

    public void onStart2() {
    }

    public void onUpdate(Response error) {
    }

    public void onError(Response error) {
    }

    public void onStop2() {
    }
}

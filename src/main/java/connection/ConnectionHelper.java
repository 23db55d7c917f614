/*
 * Wraps a label loader and reports how the load ended. The constructor makes this object the
 * loader's listener, and start runs the loader. The loader's success or error is then passed to
 * the callback. Set the callback before start, because an outcome that arrives while no callback
 * is set is dropped.
 */
package connection;

import app.label.LabelLoader;
import app.label.LoaderStateListener;
import app.network.RequestError;

/**
 * Loads the labels at startup and reports the outcome to its callback.
 */
public class ConnectionHelper implements LoaderStateListener {

    private final LabelLoader loader;
    private ConnectionHelperCallback callback;

    public ConnectionHelper(LabelLoader loader) {
        this.loader = loader;
        loader.setListener(this);
    }

    public static ConnectionHelper create() {
        return new ConnectionHelper(LabelLoader.create());
    }

    public void setCallback(ConnectionHelperCallback callback) {
        this.callback = callback;
    }

    public void start() {
        loader.execute();
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(RequestError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}

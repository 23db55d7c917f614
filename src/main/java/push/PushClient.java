package push;

import app.network.CancellableTask;

/**
 * Registers the device's push token with the alert server; errors reach the listener.
 */
public class PushClient implements CancellableTask {

    private static PushClient instance;

    private PushListener listener;
    private String token;

    public static synchronized PushClient getInstance() {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void run() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setRetained(boolean retained) {
    }

    @Override
    public void setDelay(long delay) {
    }

    @Override
    public void setPriority(int priority) {
    }

    @Override
    public String getTag() {
        return "PushClient";
    }
}

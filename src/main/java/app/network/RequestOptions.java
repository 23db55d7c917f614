package app.network;

/**
 * Per-request options: a disabled request hands no request log to onLogReady (the trade-log
 * upload does not log itself). prepare() puts the options back to their defaults.
 */
public class RequestOptions {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Call before each run, so that a setEnabled(false) from an earlier run does not carry over.
     */
    public void prepare() {
        enabled = true;
    }
}

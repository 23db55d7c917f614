/*
 * A main-looper Handler holds the single pending check. Each run builds a fresh CheckStatusRequest
 * with this object as callback, hands it to the executor returned by the core module's
 * createLogger(), and re-posts itself. Replies come back through CheckStatusCallback and are
 * passed on to the optional listener.
 */
package status;

import android.os.Handler;
import android.os.Looper;

import app.checkstatus.CheckStatusCallback;
import app.network.Response;
import app.checkstatus.CheckStatusRequest;
import core.MirovelCore;

/**
 * Sends the check-status request now or after a delay, then again every minute until stopped.
 */
public class StatusChecker implements CheckStatusCallback {

    private static final long PERIOD_MS = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = this::check;
    private StatusCheckListener listener;

    public static StatusChecker create() {
        return new StatusChecker();
    }

    public void setListener(StatusCheckListener listener) {
        this.listener = listener;
    }

    public void start() {
        startDelayed(0);
    }

    public void startDelayed(int delaySeconds) {
        // Removing first keeps at most one check pending, so repeated start calls do not stack
        // parallel polling chains.
        handler.removeCallbacks(check);
        // The multiplier is a long, so 5 seconds becomes 5000 ms without int overflow.
        handler.postDelayed(check, delaySeconds * 1000L);
    }

    public void stop() {
        handler.removeCallbacks(check);
    }

    private void check() {
        CheckStatusRequest request = CheckStatusRequest.create();
        request.setCallback(this);
        MirovelCore.getCoreModule().createLogger().execute(request);
        // The next check is queued as soon as the request is sent, not when it answers, so a slow
        // or missing reply does not delay polling.
        handler.postDelayed(check, PERIOD_MS);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Response response) {
        // With no listener set, results are dropped.
        if (listener != null) {
            listener.onCheckError(response.getError());
        }
    }

    @Override
    public void onTimeReceived(long time) {
        if (listener != null) {
            listener.onCheckComplete();
        }
    }
}

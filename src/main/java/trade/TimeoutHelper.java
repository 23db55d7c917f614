/*
 * remaining holds the seconds left, running gates every tick, and a single main-looper Runnable
 * re-posts itself once a second. cancel() sets remaining to -1 so that resume() can tell a
 * finished count from a paused one.
 */
package trade;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Counts down whole seconds on the main thread, reporting the remaining time as mm:ss; the count
 * can be paused, resumed and cancelled.
 */
public class TimeoutHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int remaining;
    private boolean running;
    private TimeoutCallback callback;

    private TimeoutHelper(int seconds, TimeoutCallback callback) {
        this.remaining = seconds;
        this.callback = callback;
    }

    public static TimeoutHelper create(int seconds, TimeoutCallback callback) {
        return new TimeoutHelper(seconds, callback);
    }

    public TimeoutCallback getCallback() {
        return callback;
    }

    public void setCallback(TimeoutCallback callback) {
        this.callback = callback;
    }

    public void start() {
        running = true;
        handler.removeCallbacks(tick);
        // The first tick runs synchronously, so onTick fires at once with the full time.
        tick();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // After cancel or expiry remaining is -1 and nothing restarts; a value of 0 still restarts
        // and expires on the first tick.
        if (!running && remaining >= 0) {
            start();
        }
    }

    public void cancel() {
        running = false;
        remaining = -1;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        if (!running) {
            return;
        }
        // Example with 2 seconds: onTick shows 00:02, then 00:01 a second later. The third tick, 2
        // s after start, calls onExpired. A zero or negative start value expires immediately.
        if (remaining <= 0) {
            cancel();
            if (callback != null) {
                callback.onExpired();
            }
            return;
        }
        if (callback != null) {
            // Minutes are not capped at 59, so 3725 seconds shows 62:05.
            callback.onTick(String.format(Locale.US, "%02d:%02d", remaining / 60, remaining % 60));
        }
        remaining--;
        handler.postDelayed(tick, 1000L);
    }
}

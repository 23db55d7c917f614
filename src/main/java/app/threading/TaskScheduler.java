package app.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a shared background pool or on the main thread.
 */
public final class TaskScheduler {

    /**
     * A scheduled pool never grows past its core size, so at most four tasks run at once.
     */
    private static final ScheduledExecutorService background =
            Executors.newScheduledThreadPool(4, new NamedThreadFactory("TaskScheduler"));
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        background.execute(runnable);
    }

    public static ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit unit) {
        return background.schedule(runnable, delay, unit);
    }

    public static ScheduledFuture scheduleRepeating(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        // The delay counts from the end of each run; an exception in a run stops all later runs.
        return background.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }

    /**
     * Posts to the main thread; the token, when given, lets the posted work be removed with it.
     */
    public static void post(Object token, Runnable runnable) {
        // Posting at the current uptime queues it after work already due by now; a null token is
        // allowed.
        main.postAtTime(runnable, token, SystemClock.uptimeMillis());
    }
}

/*
 * Schedules request tasks on TaskScheduler, either once after a delay or repeatedly at a fixed
 * interval, and keeps one scheduled future per request tag. A tag is not scheduled again while its
 * future is pending. Both paths first register the task, which gives tasks with id -1 a counter
 * value. They then look up the tag's future, drop it if it is already done, and schedule only when
 * no future remains. Repeating tasks also record their owner's lifecycle state providers and run
 * only while one is visible. cancelRequest clears a tag from both maps.
 */
package app.network;

import logging.Logger;
import app.threading.TaskScheduler;
import com.mirovel.android.core.base.lifecycle.LifecycleStateProvider;
import com.mirovel.android.core.base.lifecycle.LifecycleUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.lifecycle.LifecycleOwner;

public class RequestManager implements RequestQueue {

    /**
     * Registered tasks keyed by tag; a later task with the same tag replaces the earlier one.
     */
    private Map<String, CancellableTask> requests;
    /**
     * Per-tag lifecycle state providers, filled asynchronously through TaskScheduler.post and read
     * on each repeating tick.
     */
    private Map<String, Set<WeakReference<LifecycleStateProvider>>> lifecycleOwners;
    /**
     * Source of the values handed to setPriority for tasks that arrive with id -1.
     */
    private AtomicInteger idCounter;
    /**
     * Futures by tag; an entry that is not done blocks rescheduling of that tag.
     */
    private Map<String, ScheduledFuture> scheduledFutures;
    /**
     * Per-tag tick counter for repeating tasks, reset to 0 on every enqueueDelayed call.
     */
    private Map<String, Long> requestCounts = new HashMap<>();
    private String tag;

    @Override
    public void enqueue(final LifecycleOwner lifecycle, final CancellableTask request, int runIntervalSeconds) {
        enqueueDelayed(lifecycle, request, 0, runIntervalSeconds);
    }

    @Override
    public void execute(CancellableTask request) {
        executeWithDelay(request, 0);
    }

    @Override
    public void runOnQueue(Runnable runnable) {
        TaskScheduler.execute(runnable);
    }

    protected RequestManager(String tag) {
        this.tag = tag;
        this.requests = new HashMap<>();
        this.scheduledFutures = new HashMap<>();
        this.lifecycleOwners = new HashMap<>();
        this.idCounter = new AtomicInteger();
    }

    private void registerRequest(CancellableTask request) {
        // Only tasks with id -1 get a counter value, passed to setPriority; the id itself is not
        // changed here.
        if (request.getId() == -1) {
            // Restart the counter well before it could overflow
            if (idCounter.get() + 10 >= Integer.MAX_VALUE) {
                // Example: with the counter at Integer.MAX_VALUE - 10 it is set to 0, and this
                // task receives 1.
                idCounter.set(0);
            }
            request.setPriority(idCounter.incrementAndGet());
        }

        String requestTag = request.getTag();
        requests.put(requestTag, request);
    }

    public static RequestManager create(String tag) {
        return new RequestManager(tag);
    }

    /**
     * Runs the task once after delaySeconds. If the tag already has a future that is not done, the
     * call only re-registers the task and schedules nothing, so a second call with the same tag
     * before the first run is ignored.
     */
    public void executeWithDelay(final CancellableTask request, int delaySeconds) {
        registerRequest(request);

        Logger.debug("RequestManager", "executeSingleRequestWithDelay: " + request.getTag());
        ScheduledFuture scheduledFuture = scheduledFutures.get(request.getTag());
        if (scheduledFuture != null && scheduledFuture.isDone()) {
            scheduledFutures.remove(request.getTag());
            scheduledFuture = null;
        }
        if (scheduledFuture == null) {
            Logger.debug("RequestManager", "executeSingleRequestWithDelay, Request is not on the list proceed");
            // reset is called only on the path that actually schedules, so a task whose future is
            // still pending keeps its state.
            request.reset();
            ScheduledFuture temp = TaskScheduler.schedule(request, delaySeconds, TimeUnit.SECONDS);
            scheduledFutures.put(request.getTag(), temp);
        }
    }

    @Override
    public void enqueueDelayed(final LifecycleOwner lifecycle, final CancellableTask request, int firstDelay, int loopInterval) {
        registerRequest(request);

        request.setRetained(true);
        Logger.debug("RequestManager", "executeLoopRequest: " + request.getTag());

        final String tag = request.getTag();

        // The count is reset before the existing-loop check, so even when an earlier loop for the
        // tag stays in place, that loop's next tick runs without the visibility check.
        requestCounts.put(tag, (long) 0);
        ScheduledFuture currentScheduledFuture = scheduledFutures.get(tag);

        // The owner lookup is posted rather than done inline, so the first tick may find no
        // providers; tick 0 runs regardless.
        TaskScheduler.post(null, new Runnable() {
            @Override
            public void run() {
                lifecycleOwners.put(tag, LifecycleUtils.getStateProviders(lifecycle));
            }
        });

        if (currentScheduledFuture != null && currentScheduledFuture.isDone()) {
            scheduledFutures.remove(request.getTag());
            currentScheduledFuture = null;
        }

        if (currentScheduledFuture == null) {
            Logger.debug("RequestManager", "executeLoopRequest, Request is not on the list proceed");
            request.reset();
            ScheduledFuture temp = TaskScheduler.scheduleRepeating(new Runnable() {
                @Override
                public void run() {
                    // A missing count is treated as 0; setDelay receives the tick index 0, 1, 2
                    // and so on.
                    long delayCount = requestCounts.get(tag) != null ? requestCounts.get(tag) : 0;
                    request.setDelay(delayCount);
                    // The first run always happens; later runs need a visible owner, otherwise the loop is cancelled
                    if (delayCount == 0 || LifecycleUtils.hasVisibleProvider(lifecycleOwners.get(tag))) {
                        Logger.info("RequestManager", "executeLoopRequest, RUN");
                        request.run();
                    } else {
                        Logger.info("RequestManager", "executeLoopRequest, Cancel. Is not visible to user");
                        // execute schedules a one-off run only when the tag has no pending future;
                        // while this loop's future is stored under the tag, it schedules nothing.
                        execute(request);
                    }
                    // The count saturates: from Long.MAX_VALUE - 1 it becomes Long.MAX_VALUE and
                    // stays there, so it never wraps back to 0 and bypasses the visibility check.
                    if (delayCount < Long.MAX_VALUE - 1) {
                        requestCounts.put(tag, delayCount + 1);
                    } else {
                        requestCounts.put(tag, Long.MAX_VALUE);
                    }
                }
            }, firstDelay, loopInterval, TimeUnit.SECONDS);

            scheduledFutures.put(tag, temp);
            Logger.verbose("RequestManager", "executeLoopRequest: ScheduledFutureMap: " + scheduledFutures);
        }
    }

    @Override
    public void cancelRequest(CancellableTask request) {
        Logger.debug("RequestManager", "cancelRequest: " + request.getTag() + " " + scheduledFutures);
        // The task is cancelled even when no future exists for its tag. The future is cancelled
        // with interruption and removed, so a later call for the tag schedules afresh.
        request.cancel();
        requests.remove(request.getTag());
        if (scheduledFutures.get(request.getTag()) != null) {
            ScheduledFuture scheduledFuture = scheduledFutures.get(request.getTag());
            scheduledFuture.cancel(true);
            scheduledFutures.remove(request.getTag());
            Logger.verbose("RequestManager",
                    "cancelRequest scheduledFutureIsCancelled: " + scheduledFuture.isCancelled() + " - " + scheduledFuture.isDone() + " " + scheduledFutures
            );
        }
    }
}

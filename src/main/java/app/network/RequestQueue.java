/*
 * Contract for scheduling CancellableTask requests with a priority, optionally delayed, tied to an
 * Android LifecycleOwner. It also covers direct execution, running work on the queue, and
 * cancelling a request.
 */
package app.network;

import androidx.lifecycle.LifecycleOwner;

public interface RequestQueue {

    void enqueue(LifecycleOwner lifecycleOwner, CancellableTask request, int priority);
    void enqueueDelayed(LifecycleOwner lifecycleOwner, CancellableTask request, int priority, int delay);

    void execute(CancellableTask task);

    void runOnQueue(Runnable call);
    void cancelRequest(CancellableTask event);

}

/*
 * Sets the running thread to Android's default priority, then runs the wrapped task on that same
 * thread.
 */
package app.threading;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    private final Runnable delegate;

    public PriorityRunnable(Runnable delegate, int thread_priority) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        delegate.run();
    }
}

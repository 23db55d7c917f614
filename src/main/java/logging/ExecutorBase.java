package logging;

import async.AsyncTasks;
import async.TaskScheduler;

/**
 * Executor base
 *
 */
public abstract class ExecutorBase {

    protected void executeInBackground(Runnable stackRunnable) {
        TaskScheduler.runInBackground(stackRunnable);
    }

    protected void executeOnMainThread(Runnable runnable) {
        TaskScheduler.runOnMainThread(null, runnable);
    }

    protected <T> AsyncTasks.Handle<T> wrapTask(AsyncTasks.Job<T> stackTask) {
        return AsyncTasks.wrap(stackTask, null);
    }
}

/*
 * Gives subclasses three helpers that hand work to TaskScheduler or AsyncTasks, passing null as
 * the extra argument in the main-thread and wrap calls.
 */
package logging;

import async.AsyncTasks;
import app.threading.TaskScheduler;

/**
 * Executor base
 *
 */
public abstract class ExecutorBase {

    protected void executeInBackground(Runnable stackRunnable) {
        TaskScheduler.execute(stackRunnable);
    }

    protected void executeOnMainThread(Runnable runnable) {
        TaskScheduler.post(null, runnable);
    }

    protected <T> AsyncTasks.Handle<T> wrapTask(AsyncTasks.Job<T> stackTask) {
        return AsyncTasks.wrap(stackTask, null);
    }
}

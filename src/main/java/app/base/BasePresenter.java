package app.base;

import app.threading.TaskScheduler;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import logging.Logger;

/**
 * Base of the presenters and screens: view calls are posted to the main thread, work runs on the
 * background pool.
 */
public abstract class BasePresenter {

    /**
     * Every main-thread alias below ends here, with this presenter passed as the owner.
     */
    protected void post(Runnable action) {
        TaskScheduler.post(this, action);
    }

    protected void postEvent(Runnable action) {
        post(action);
    }

    protected void runOnMain(Runnable action) {
        post(action);
    }

    protected void runOnMainThread(Runnable action) {
        post(action);
    }

    protected void runOnUiThread(Runnable action) {
        post(action);
    }

    /**
     * Fire-and-forget: no result is returned, and nothing reaches the main thread.
     */
    protected void runInBackground(Runnable work) {
        TaskScheduler.execute(work);
    }

    /**
     * Nothing runs until then() is called.
     */
    protected <T> Task<T> runInBackground(Callable<T> work) {
        return new Task<>(this, work);
    }

    public static final class Task<T> {

        private final Object owner;
        private final Callable<T> work;

        Task(Object owner, Callable<T> work) {
            this.owner = owner;
            this.work = work;
        }

        /**
         * The result reaches onResult on the main thread; a failure is only logged.
         */
        public void then(Consumer<? super T> onResult) {
            TaskScheduler.execute(() -> {
                try {
                    // On an exception, onResult is never called and the caller gets no signal
                    // beyond the log.
                    T result = work.call();
                    // A null result is passed on to onResult as it is.
                    TaskScheduler.post(owner, () -> onResult.accept(result));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            });
        }
    }
}

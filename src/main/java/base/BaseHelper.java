package base;

import java.util.concurrent.Callable;

import app.base.BasePresenter;

/**
 * Base of the startup helpers: results are posted to the main thread, work runs on the background
 * pool.
 */
public abstract class BaseHelper extends BasePresenter {

    /**
     * Same as runInBackground; the work is given as a Callable.
     */
    protected <T> Task<T> runAsync(Callable<T> work) {
        return runInBackground(work);
    }
}

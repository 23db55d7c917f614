package async;

/**
 * A job wrapped as a task that runs it once and hands its result or error to a callback.
 */
public final class AsyncTasks {

    private AsyncTasks() {
    }

    public interface Job<T> {
        T run() throws Exception;
    }

    public interface Callback<T> {
        void onDone(T result, Exception error);
    }

    /**
     * Each call to run runs the job again and calls the callback again.
     */
    public static final class Handle<T> implements Runnable {
        private final Job<T> job;
        private final Callback<T> callback;

        private Handle(Job<T> job, Callback<T> callback) {
            this.job = job;
            this.callback = callback;
        }

        @Override
        public void run() {
            T result = null;
            Exception error = null;
            try {
                result = job.run();
            } catch (Exception e) {
                error = e;
            }
            // On failure result is null; on success error is null, though result may be null as
            // well.
            if (callback != null) {
                callback.onDone(result, error);
            }
        }
    }

    /** A null callback drops the result. */
    public static <T> Handle<T> wrap(Job<T> job, Callback<T> callback) {
        return new Handle<>(job, callback);
    }
}

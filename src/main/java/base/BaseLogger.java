package base;

import com.mirovel.android.core.utilities.model.RequestLog;

/** A sink for request logs. */
public abstract class BaseLogger {

    /**
     * Subclasses decide where each request log goes.
     */
    public abstract void log(RequestLog report);
}

/*
 * Supplies the module's createLogger queue, throwing NullPointerException if it is null.
 */
package core;

import app.network.RequestQueue;
import dagger.internal.Preconditions;

public final class LoggerProvider {

    public static RequestQueue provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createLogger());
    }
}

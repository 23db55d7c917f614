/*
 * Supplies a new main-looper Handler from the module on every call.
 */
package core;

import android.os.Handler;
import dagger.internal.Preconditions;

public final class HandlerProvider {

    public static Handler provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createHandler());
    }
}

package core;

import android.os.Handler;

/**
 * Each call yields a new main-thread Handler.
 */
public final class HandlerProvider implements nb.a_2 {

    public static Handler provide(CoreModule instance) {
        return sa.b_2.d(instance.createHandler());
    }
}

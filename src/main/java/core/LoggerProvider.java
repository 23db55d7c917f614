package core;

import app.network.RequestQueue;

/**
 * Each call yields a new queue because createLogger builds one every time.
 */
public final class LoggerProvider implements nb.a_2 {

    public static RequestQueue provide(CoreModule instance) {
        return sa.b_2.d(instance.createLogger());
    }
}

package core;

import app.config.ServerConfig;

/**
 * Static provider for the module's ServerConfig, passed through sa.b_2.d.
 */
public final class ConfigProvider implements nb.a_2 {

    public static ServerConfig provide(CoreModule instance) {
        return sa.b_2.d(instance.getSettings());
    }
}

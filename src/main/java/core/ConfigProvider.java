package core;

import app.config.ServerConfig;
import dagger.internal.Preconditions;

/**
 * Static provider for the module's ServerConfig, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ConfigProvider {

    public static ServerConfig provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getSettings());
    }
}

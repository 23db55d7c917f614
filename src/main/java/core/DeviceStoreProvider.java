package core;

import app.storage.SessionStore;
import dagger.internal.Preconditions;

/**
 * Static provider for the module's SessionStore, passed through Preconditions.checkNotNullFromProvides.
 */
public final class DeviceStoreProvider {

    public static SessionStore provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getDeviceStore());
    }
}

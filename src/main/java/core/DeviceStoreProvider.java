package core;

import app.storage.SessionStore;

/**
 * Static provider for the module's SessionStore, passed through sa.b_2.d.
 */
public final class DeviceStoreProvider implements nb.a_2 {

    public static SessionStore provide(CoreModule instance) {
        return sa.b_2.d(instance.getDeviceStore());
    }
}

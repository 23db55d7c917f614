package core;

import app.storage.PreferenceStore;

/**
 * Static provider for the module's PreferenceStore, passed through sa.b_2.d.
 */
public final class DeviceProfileProvider implements nb.a_2 {

    public static PreferenceStore provide(CoreModule instance) {
        return sa.b_2.d(instance.getDeviceProfile());
    }
}

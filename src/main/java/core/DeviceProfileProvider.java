package core;

import app.storage.PreferenceStore;
import dagger.internal.Preconditions;

/**
 * Static provider for the module's PreferenceStore, passed through Preconditions.checkNotNullFromProvides.
 */
public final class DeviceProfileProvider {

    public static PreferenceStore provide(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getDeviceProfile());
    }
}

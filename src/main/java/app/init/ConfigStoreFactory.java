/*
 * Returns AppModule's device type, throwing if it is null; the one-argument AppModule gives PHONE.
 */
package app.init;

import dagger.internal.Preconditions;

import device.DeviceType;

public final class ConfigStoreFactory {

	public static DeviceType provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getConfigStore());
	}
}

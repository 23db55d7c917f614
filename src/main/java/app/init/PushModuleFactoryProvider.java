package app.init;

import dagger.internal.Preconditions;

import inject.ProvisionFactory;

/**
 * Provides a new MyPageHelper from the module; fails when it is null.
 */
public final class PushModuleFactoryProvider implements ProvisionFactory {

	public static MyPageHelper provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getPushModule());
	}
}

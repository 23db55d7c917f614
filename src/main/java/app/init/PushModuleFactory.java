package app.init;

import dagger.internal.Preconditions;

import inject.ProvisionFactory;

import push.PushClient;

/**
 * Provides the push client from the module.
 */
public final class PushModuleFactory implements ProvisionFactory {

	public static PushClient provide(PushModule instance) {
		// Fails when the module yields null.
		return Preconditions.checkNotNullFromProvides(instance.provideSettings());
	}
}

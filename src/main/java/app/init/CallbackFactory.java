package app.init;

import dagger.internal.Preconditions;

import inject.ProvisionFactory;

/**
 * Provides the startup callback; fails when it is null.
 */
public final class CallbackFactory implements ProvisionFactory {

	public static BaseSessionCallback provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getCallback());
	}
}

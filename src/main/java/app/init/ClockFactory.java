package app.init;

import connection.ConnectionHelper;

import dagger.internal.Preconditions;

import inject.ProvisionFactory;

/**
 * Provides a new connection helper; fails when it is null.
 */
public final class ClockFactory implements ProvisionFactory {

	public static ConnectionHelper provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getClock());
	}
}

/*
 * Returns the ConnectionHelper from AppModule.getClock, throwing if it is null.
 */
package app.init;

import connection.ConnectionHelper;

import dagger.internal.Preconditions;

public final class ClockFactory {

	public static ConnectionHelper provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getClock());
	}
}

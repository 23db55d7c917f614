/*
 * Returns the NotificationHelper built by AppModule, throwing if the module gives null.
 */
package app.init;

import dagger.internal.Preconditions;

public final class NotificationHelperFactory {

	public static NotificationHelper provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getNotificationHelper());
	}
}

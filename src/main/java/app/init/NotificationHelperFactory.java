package app.init;

import dagger.internal.Preconditions;

import inject.ProvisionFactory;

/**
 * Provides a new NotificationHelper; fails when it is null.
 */
public final class NotificationHelperFactory implements ProvisionFactory {

	public static NotificationHelper provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getNotificationHelper());
	}
}

/*
 * Returns PushModule's PushClient for NotificationHelper, throwing if it is null.
 */
package app.init;

import dagger.internal.Preconditions;

import push.PushClient;

public final class PushModuleFactory {

	public static PushClient provide(PushModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.provideSettings());
	}
}

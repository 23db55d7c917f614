/*
 * Returns the MyPageHelper from AppModule.getPushModule, throwing when it is null.
 */
package app.init;

import dagger.internal.Preconditions;

public final class PushModuleFactoryProvider {

	public static MyPageHelper provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getPushModule());
	}
}

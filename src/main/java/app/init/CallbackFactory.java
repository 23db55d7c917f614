/*
 * Returns AppModule's callback; Dagger's checkNotNullFromProvides throws if it is null.
 */
package app.init;

import dagger.internal.Preconditions;

public final class CallbackFactory {

	public static BaseSessionCallback provide(AppModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.getCallback());
	}
}

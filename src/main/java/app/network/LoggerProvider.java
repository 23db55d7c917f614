package app.network;

import dagger.internal.Preconditions;

/**
 * Exposes the module's request listener for injection, passed through Preconditions.checkNotNullFromProvides.
 */
public final class LoggerProvider
{
	public static RequestListener provide(RequestModule instance)
	{
		return Preconditions.checkNotNullFromProvides(instance.getLogger());
	}
}

package app.network;

import builder.RequestUrlBuilder;
import dagger.internal.Preconditions;

/**
 * Exposes the module's URL builder for injection, passed through Preconditions.checkNotNullFromProvides.
 */
public final class RequestBuilderProvider
{
	public static RequestUrlBuilder provide(RequestModule instance)
	{
		return Preconditions.checkNotNullFromProvides(instance.newUrlBuilder());
	}
}

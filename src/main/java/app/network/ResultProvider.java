package app.network;

import builder.HeaderBuilder;
import dagger.internal.Preconditions;

/**
 * Exposes the module's header builder for injection, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ResultProvider
{
	public static HeaderBuilder provide(RequestModule instance)
	{
		return Preconditions.checkNotNullFromProvides(instance.newHeaderBuilder());
	}
}

package app.network;

import builder.RequestUrlBuilder;

/**
 * Exposes the module's URL builder for injection, passed through sa.b_2.d.
 */
public final class RequestBuilderProvider implements nb.a_2
{
	public static RequestUrlBuilder provide(RequestModule instance)
	{
		return sa.b_2.d(instance.newUrlBuilder());
	}
}

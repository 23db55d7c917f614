package app.network;

import builder.HeaderBuilder;

/**
 * Exposes the module's header builder for injection, passed through sa.b_2.d.
 */
public final class ResultProvider implements nb.a_2
{
	public static HeaderBuilder provide(RequestModule instance)
	{
		return sa.b_2.d(instance.newHeaderBuilder());
	}
}

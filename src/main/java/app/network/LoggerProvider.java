package app.network;

/**
 * Exposes the module's request listener for injection, passed through sa.b_2.d.
 */
public final class LoggerProvider implements nb.a_2
{
	public static RequestListener provide(RequestModule instance)
	{
		return sa.b_2.d(instance.getLogger());
	}
}

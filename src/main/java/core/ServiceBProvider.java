package core;

/**
 * Static provider for serviceB from a CoreModule, passed through sa.b_2.d.
 */
public final class ServiceBProvider implements nb.a_2 {

    public static app.config.AppInfo provide(CoreModule instance) {
        return sa.b_2.d(instance.getServiceB());
    }
}

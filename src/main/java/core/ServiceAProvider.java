package core;

/**
 * Static provider for serviceA from a CoreModule, passed through sa.b_2.d.
 */
public final class ServiceAProvider implements nb.a_2 {

    public static app.config.AdPreferences provide(CoreModule instance) {
        return sa.b_2.d(instance.getServiceA());
    }
}

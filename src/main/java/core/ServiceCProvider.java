package core;

/**
 * Static provider for serviceC from a CoreModule, passed through sa.b_2.d.
 */
public final class ServiceCProvider implements nb.a_2 {

    public static app.config.SettingsRequest provide(CoreModule instance) {
        return sa.b_2.d(instance.getServiceC());
    }
}

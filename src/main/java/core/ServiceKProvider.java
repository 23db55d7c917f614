package core;

/**
 * Static provider for serviceK from a CoreModule, passed through sa.b_2.d.
 */
public final class ServiceKProvider implements nb.a_2 {

    public static app.config.AppCache provide(CoreModule instance) {
        return sa.b_2.d(instance.getServiceK());
    }
}

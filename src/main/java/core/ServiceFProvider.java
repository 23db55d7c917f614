package core;

/**
 * Supplies serviceF, either statically or through get() on a held module.
 */
public final class ServiceFProvider implements nb.a_2 {

    private final CoreModule module;

    public ServiceFProvider(CoreModule module) {
        this.module = module;
    }

    public static ServiceFProvider create(CoreModule module) {
        return new ServiceFProvider(module);
    }

    public static app.config.PortalProperties provideServiceF(CoreModule instance) {
        return sa.b_2.d(instance.getServiceF());
    }

    @Override
    public app.config.PortalProperties get() {
        return provideServiceF(module);
    }
}

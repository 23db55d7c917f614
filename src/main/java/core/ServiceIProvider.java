package core;

/**
 * Supplies serviceI, either statically or through get() on a held module.
 */
public final class ServiceIProvider implements nb.a_2 {

    private final CoreModule module;

    public ServiceIProvider(CoreModule module) {
        this.module = module;
    }

    public static ServiceIProvider create(CoreModule module) {
        return new ServiceIProvider(module);
    }

    public static app.config.TradeSessionStore provideServiceI(CoreModule instance) {
        return sa.b_2.d(instance.getServiceI());
    }

    @Override
    public app.config.TradeSessionStore get() {
        return provideServiceI(module);
    }
}

package core;

/**
 * Static provider for serviceH from a CoreModule, passed through sa.b_2.d.
 */
public final class ServiceHProvider implements nb.a_2 {

    public static app.config.TradeDefinitionCache provide(CoreModule instance) {
        return sa.b_2.d(instance.getServiceH());
    }
}

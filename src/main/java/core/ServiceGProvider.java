package core;

/**
 * Static provider for serviceG from a CoreModule, passed through sa.b_2.d.
 */
public final class ServiceGProvider implements nb.a_2 {

    public static app.config.SymbolRepository provide(CoreModule instance) {
        return sa.b_2.d(instance.getServiceG());
    }
}

package portal;

public final class SymbolIdProvider implements nb.a_2 {

    public static String provide(PortalModule instance) {
        return sa.b_2.d(instance.getSymbolId());
    }
}

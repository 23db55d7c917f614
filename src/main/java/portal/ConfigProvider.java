package portal;

public final class ConfigProvider implements nb.a_2 {

    public static PortalConfig provide(PortalModule instance) {
        return sa.b_2.d(instance.createConfig());
    }
}

package core;

/**
 * Static provider for the module's OkHttpClientCache, passed through sa.b_2.d.
 */
public final class DataStoreProvider implements nb.a_2 {

    public static app.network.OkHttpClientCache provide(CoreModule instance) {
        return sa.b_2.d(instance.getRepository());
    }
}

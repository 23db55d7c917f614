package core;

import android.content.Context;

/**
 * Supplies the module's context, either statically or through get() on a held module.
 */
public final class ContextProvider implements nb.a_2 {

    private final CoreModule module;

    public ContextProvider(CoreModule module) {
        this.module = module;
    }

    public static ContextProvider create(CoreModule module) {
        return new ContextProvider(module);
    }

    public static Context provideContext(CoreModule instance) {
        return sa.b_2.d(instance.getContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}

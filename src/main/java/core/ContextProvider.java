/*
 * Dagger-style factory that returns the module's Context on each get(), re-reading the module
 * every call and throwing NullPointerException through checkNotNullFromProvides when the module
 * holds null.
 */
package core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory {

    private final CoreModule module;

    public ContextProvider(CoreModule module) {
        this.module = module;
    }

    public static ContextProvider create(CoreModule module) {
        return new ContextProvider(module);
    }

    public static Context provideContext(CoreModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}

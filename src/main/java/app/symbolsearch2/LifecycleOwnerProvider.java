package app.symbolsearch2;

import androidx.lifecycle.LifecycleOwner;

import di.Provider;

import inject.ObjectProviders;

public final class LifecycleOwnerProvider implements Provider {
    /**
     * Fails through checkNotNullFromProvides when the args carry no lifecycle owner.
     */
    public  static LifecycleOwner provideLifecycleOwner(SymbolSearchArgs module) {
        //noinspection ConstantConditions
        return ObjectProviders.checkNotNullFromProvides(
          module.getLifecycleOwner()
        );
    }
}

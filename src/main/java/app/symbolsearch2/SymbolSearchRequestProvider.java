package app.symbolsearch2;

import di.Provider;

import inject.ObjectProviders;

public final class SymbolSearchRequestProvider implements Provider {
    /**
     * Fails through checkNotNullFromProvides when createRequest returns null.
     */
    public  static SymbolByNameRequest provideRequest(SymbolSearchArgs module) {
        //noinspection ConstantConditions
        return ObjectProviders.checkNotNullFromProvides(
          module.createRequest()
        );
    }
}

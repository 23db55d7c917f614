/*
 * Obtains a request from SymbolSearchArgs.createRequest and rejects a null one through Dagger's
 * provides null check before it reaches the view model.
 */
package app.symbolsearch2;

import dagger.internal.Preconditions;

public final class SymbolSearchRequestProvider {
    public  static SymbolByNameRequest provideRequest(SymbolSearchArgs module) {
        //noinspection ConstantConditions
        return Preconditions.checkNotNullFromProvides(
          module.createRequest()
        );
    }
}

/*
 * Both builder inputs are required, and build() throws when either is missing. The arguments
 * object supplies the lifecycle owner, view, initial symbols and request, while the core module
 * supplies the RequestQueue through LoggerProvider.
 */
package app.symbolsearch2;

import core.CoreModule;

import dagger.internal.Preconditions;
import core.LoggerProvider;

/**
 * Builds a SymbolSearchViewModel from a CoreModule and SymbolSearchArgs; every get() call
 * creates a new view model with a new request.
 */
public final class SymbolSearchViewModelComponent implements SymbolSearchViewModelProvider {

    private final SymbolSearchViewModelComponent symbolSearchViewModelComponent = this;
    private final SymbolSearchArgs symbolSearchArgs;
    private final CoreModule coreComponent;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public SymbolSearchViewModel get() {
        // Arguments follow the view-model constructor order: owner, queue, request, view, symbols.
        // Only the owner and the request go through null checks; the view and the symbols do not.
        return new SymbolSearchViewModel(
                LifecycleOwnerProvider.provideLifecycleOwner(symbolSearchArgs),
                LoggerProvider.provide(coreComponent),
                SymbolSearchRequestProvider.provideRequest(symbolSearchArgs),
                symbolSearchArgs.getView(),
                symbolSearchArgs.getSymbols());
    }

    private SymbolSearchViewModelComponent(CoreModule coreComponent, SymbolSearchArgs symbolSearchArgs) {
        this.symbolSearchArgs = symbolSearchArgs;
        this.coreComponent = coreComponent;
    }

    public static final class Builder {
        private CoreModule coreComponent;
        private SymbolSearchArgs symbolSearchArgs;

        /**
         * Both requirement checks run before construction, so a component never exists without its
         * module and arguments.
         */
        public SymbolSearchViewModelProvider build() {
            Preconditions.checkBuilderRequirement(coreComponent, CoreModule.class);
            Preconditions.checkBuilderRequirement(symbolSearchArgs, SymbolSearchArgs.class);
            return new SymbolSearchViewModelComponent(coreComponent, symbolSearchArgs);
        }

        public Builder setAppComponent(CoreModule appComponent) {
            coreComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setArgs(SymbolSearchArgs args) {
            // A null argument object is rejected here, not at build time.
            symbolSearchArgs = Preconditions.checkNotNull(args);
            return this;
        }

        private Builder() {
        }
    }

}

package app.symbolsearch2;

import core.CoreComponent;
import core.RequestQueueProvider;

import inject.ObjectProviders;

/**
 * Builds a SymbolSearchViewModel from a CoreComponent and SymbolSearchArgs; every get() call
 * creates a new view model with a new request.
 */
public final class SymbolSearchViewModelComponent implements SymbolSearchViewModelProvider {

    private final SymbolSearchViewModelComponent symbolSearchViewModelComponent = this;
    private final SymbolSearchArgs symbolSearchArgs;
    private final CoreComponent coreComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The request comes from the args and the request queue comes from the core component, so two
     * view models from one component never share a request.
     */
    @Override
    public SymbolSearchViewModel get() {
        return new SymbolSearchViewModel(
                LifecycleOwnerProvider.provideLifecycleOwner(symbolSearchArgs),
                RequestQueueProvider.provide(coreComponent),
                SymbolSearchRequestProvider.provideRequest(symbolSearchArgs),
                symbolSearchArgs.getView(),
                symbolSearchArgs.getSymbols());
    }

    private SymbolSearchViewModelComponent(CoreComponent coreComponent, SymbolSearchArgs symbolSearchArgs) {
        this.symbolSearchArgs = symbolSearchArgs;
        this.coreComponent = coreComponent;
    }

    public static final class Builder {
        private CoreComponent coreComponent;
        private SymbolSearchArgs symbolSearchArgs;

        /**
         * Both the core component and the args must be set before build(); neither has a default.
         */
        public SymbolSearchViewModelProvider build() {
            ObjectProviders.checkBuilderRequirement(coreComponent, CoreComponent.class);
            ObjectProviders.checkBuilderRequirement(symbolSearchArgs, SymbolSearchArgs.class);
            return new SymbolSearchViewModelComponent(coreComponent, symbolSearchArgs);
        }

        public Builder setAppComponent(CoreComponent appComponent) {
            coreComponent = ObjectProviders.checkNotNull(appComponent);
            return this;
        }

        public Builder setArgs(SymbolSearchArgs args) {
            symbolSearchArgs = ObjectProviders.checkNotNull(args);
            return this;
        }

        private Builder() {
        }
    }

}

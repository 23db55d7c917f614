package app.tradeform;

import core.CoreComponent;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;

import inject.ObjectProviders;

/**
 * Builds a TradeFormViewModel from the trade session store and the trade definition cache of the
 * core component. Each get() returns a new view model.
 */
public final class TradeFormComponent implements TradeFormProvider {

    private final TradeFormComponent tradeFormComponent = this;
    private final CoreComponent coreComponent;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public TradeFormViewModel get() {
        return new TradeFormViewModel(TradeSessionStoreProvider.provide(coreComponent), TradeDefinitionCacheProvider.provide(coreComponent));
    }

    private TradeFormComponent(CoreComponent coreComponent) {
        this.coreComponent = coreComponent;
    }

    public static final class Builder {
        private CoreComponent coreComponent;

        /**
         * The core component is required and must be set with setAppComponent before build().
         */
        public TradeFormProvider build() {
            ObjectProviders.checkBuilderRequirement(coreComponent, CoreComponent.class);
            return new TradeFormComponent(coreComponent);
        }

        public Builder setAppComponent(CoreComponent appComponent) {
            coreComponent = ObjectProviders.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }

}

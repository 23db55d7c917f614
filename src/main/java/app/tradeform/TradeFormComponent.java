/*
 * Builds TradeFormViewModel instances from a required CoreModule. build() refuses a missing
 * module, and each get() creates a new view model fed with a TradeSessionStore and a
 * TradeDefinitionCache taken from that module.
 */
package app.tradeform;

import core.CoreModule;

import dagger.internal.Preconditions;
import core.ServiceHProvider;
import core.ServiceIProvider;

public final class TradeFormComponent implements TradeFormProvider {

    private final TradeFormComponent tradeFormComponent = this;
    private final CoreModule coreComponent;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public TradeFormViewModel get() {
        // The order matters: the ServiceI value becomes the session store and the ServiceH value
        // becomes the definition cache.
        return new TradeFormViewModel(ServiceIProvider.provideServiceI(coreComponent), ServiceHProvider.provide(coreComponent));
    }

    private TradeFormComponent(CoreModule coreComponent) {
        this.coreComponent = coreComponent;
    }

    public static final class Builder {
        private CoreModule coreComponent;

        public TradeFormProvider build() {
            Preconditions.checkBuilderRequirement(coreComponent, CoreModule.class);
            return new TradeFormComponent(coreComponent);
        }

        public Builder setAppComponent(CoreModule appComponent) {
            // Null is rejected immediately, so build() can only fail when this was never called.
            coreComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }

}

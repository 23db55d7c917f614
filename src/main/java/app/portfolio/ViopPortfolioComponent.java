/*
 * Wires a ViopPortfolioPresenter from a CoreModule and a ViopPortfolioModule, in the style of a
 * Dagger component. Only the core module is required, because build() creates a default module
 * when none was set. Each get() assembles a presenter from the core providers and the module's
 * view, table and column loader.
 */
package app.portfolio;

import app.broker.BrokerListLoader;

import core.CoreModule;
import core.LoggerProvider;

import dagger.internal.Preconditions;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceKProvider;

public final class ViopPortfolioComponent implements ViopPortfolioSupplier {
    private final ViopPortfolioComponent self = this;
    private final CoreModule appComponent;
    private final ViopPortfolioModule viopModule;

    public static ViopPortfolioComponentBuilder builder() {
        return new ViopPortfolioComponentBuilder();
    }

    private BrokerListLoader createRequest() {
        // The order differs from the stock component: ServiceHProvider's result fills the
        // TradeDefinitionCache slot before ServiceIProvider's TradeSessionStore, matching
        // ViopRequestProvider.provideRequest.
        return ViopRequestProvider.provideRequest(this.viopModule, ServiceKProvider.provide(this.appComponent), ServiceHProvider.provide(this.appComponent), ServiceIProvider.provideServiceI(this.appComponent));
    }

    @Override
    public ViopPortfolioPresenter get() {
        // The view comes straight from the module without the Preconditions.checkNotNullFromProvides pass that StockViewProvider
        // applies.
        return new ViopPortfolioPresenter(LoggerProvider.provide(this.appComponent), this.viopModule.view(), ViopTableProvider.provideTable(this.viopModule), this.createRequest(), ServiceKProvider.provide(this.appComponent));
    }

    private ViopPortfolioComponent(CoreModule coreModule, ViopPortfolioModule portfolioModule) {
        this.appComponent = coreModule;
        this.viopModule = portfolioModule;
    }

    public static final class ViopPortfolioComponentBuilder {
        private CoreModule appComponent;
        private ViopPortfolioModule viopModule;

        public ViopPortfolioSupplier build() {
            Preconditions.checkBuilderRequirement(this.appComponent, CoreModule.class);
            if (this.viopModule == null) {
                // A module from the no-argument constructor carries no view, so get() then hands
                // the presenter a null view.
                this.viopModule = new ViopPortfolioModule();
            }

            return new ViopPortfolioComponent(this.appComponent, this.viopModule);
        }

        public ViopPortfolioComponentBuilder appComponent(CoreModule coreModule) {
            // A null argument is rejected immediately, while skipping this call is caught only by
            // build().
            this.appComponent = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public ViopPortfolioComponentBuilder viopModule(ViopPortfolioModule portfolioModule) {
            this.viopModule = Preconditions.checkNotNull(portfolioModule);
            return this;
        }

        private ViopPortfolioComponentBuilder() {
        }
    }
}

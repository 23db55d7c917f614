/*
 * Wires a StockPortfolioPresenter by hand from a CoreModule and a StockPortfolioModule, in the
 * style of a Dagger component. The builder must receive both modules before build(). Each call to
 * get() then assembles a presenter, taking its services from the core providers and its view,
 * table and column loader from the module-backed providers.
 */
package app.portfolio;

import app.broker.BrokerListLoader;

import core.CoreModule;
import core.LoggerProvider;

import dagger.internal.Preconditions;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceKProvider;

public final class StockPortfolioComponent implements StockPortfolioSupplier {
    private final StockPortfolioComponent self = this;
    private final CoreModule appComponent;
    private final StockPortfolioModule stockModule;

    public static StockPortfolioComponentBuilder builder() {
        return new StockPortfolioComponentBuilder();
    }

    private BrokerListLoader createRequest() {
        // Argument order must match StockPortfolioProvider.provideRequest: ServiceKProvider's
        // result fills the AppCache slot, ServiceIProvider's the TradeSessionStore and
        // ServiceHProvider's the TradeDefinitionCache.
        return StockRequestProvider.provideRequest(this.stockModule, ServiceKProvider.provide(this.appComponent), ServiceIProvider.provideServiceI(this.appComponent), ServiceHProvider.provide(this.appComponent));
    }

    @Override
    public StockPortfolioPresenter get() {
        // Nothing is held between calls, so each get() asks the table and loader providers again.
        // LoggerProvider's result becomes the presenter's RequestQueue, ServiceKProvider's its
        // AppCache and ServiceIProvider's its TradeSessionStore.
        return new StockPortfolioPresenter(
                LoggerProvider.provide(this.appComponent), ServiceKProvider.provide(this.appComponent), StockViewProvider.provideView(this.stockModule), StockTableProvider.provideTable(this.stockModule),
                this.createRequest(), this.stockModule.isAutoRefresh(), ServiceIProvider.provideServiceI(this.appComponent));
    }

    private StockPortfolioComponent(CoreModule coreModule, StockPortfolioModule portfolioModule) {
        this.appComponent = coreModule;
        this.stockModule = portfolioModule;
    }

    public static final class StockPortfolioComponentBuilder {
        private CoreModule appComponent;
        private StockPortfolioModule stockModule;

        /**
         * Both modules are required; build() checks each through Preconditions.checkBuilderRequirement with the expected class
         * before constructing.
         */
        public StockPortfolioSupplier build() {
            Preconditions.checkBuilderRequirement(this.appComponent, CoreModule.class);
            Preconditions.checkBuilderRequirement(this.stockModule, StockPortfolioModule.class);
            return new StockPortfolioComponent(this.appComponent, this.stockModule);
        }

        public StockPortfolioComponentBuilder appComponent(CoreModule coreModule) {
            // A null argument is rejected at once through Preconditions.checkNotNull, while
            // skipping this call entirely is caught only by build().
            this.appComponent = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public StockPortfolioComponentBuilder stockModule(StockPortfolioModule portfolioModule) {
            this.stockModule = Preconditions.checkNotNull(portfolioModule);
            return this;
        }

        private StockPortfolioComponentBuilder() {
        }
    }
}

package app.portfolio;

import app.broker.BrokerListLoader;

import core.AppCacheProvider;
import core.CoreModule;
import core.LoggerProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;

import sa.b_2;

/**
 * Builds a new presenter on every get() call, so presenters and their request objects are never
 * shared between screens.
 */
public final class StockPortfolioComponent implements StockPortfolioSupplier {
    private final StockPortfolioComponent self = this;
    private final CoreModule appComponent;
    private final StockPortfolioModule stockModule;

    public static StockPortfolioComponentBuilder builder() {
        return new StockPortfolioComponentBuilder();
    }

    /**
     * The argument order here differs from ViopRequestProvider: session store comes before the
     * definition cache.
     */
    private BrokerListLoader createRequest() {
        return StockRequestProvider.provideRequest(this.stockModule, AppCacheProvider.provide(this.appComponent), TradeSessionStoreProvider.provide(this.appComponent), TradeDefinitionCacheProvider.provide(this.appComponent));
    }

    @Override
    public StockPortfolioPresenter get() {
        // A fresh config loader is created per presenter, since the presenter installs its own
        // callback on it.
        return new StockPortfolioPresenter(
                LoggerProvider.provide(this.appComponent), AppCacheProvider.provide(this.appComponent), StockViewProvider.provideView(this.stockModule), StockTableProvider.provideTable(this.stockModule),
                this.createRequest(), this.stockModule.isAutoRefresh(), TradeSessionStoreProvider.provide(this.appComponent));
    }

    private StockPortfolioComponent(CoreModule coreModule, StockPortfolioModule portfolioModule) {
        this.appComponent = coreModule;
        this.stockModule = portfolioModule;
    }

    public static final class StockPortfolioComponentBuilder {
        private CoreModule appComponent;
        private StockPortfolioModule stockModule;

        /**
         * Both modules are required; build() checks each through b_2.a with the expected class
         * before constructing.
         */
        public StockPortfolioSupplier build() {
            b_2.a(this.appComponent, CoreModule.class);
            b_2.a(this.stockModule, StockPortfolioModule.class);
            return new StockPortfolioComponent(this.appComponent, this.stockModule);
        }

        public StockPortfolioComponentBuilder appComponent(CoreModule coreModule) {
            this.appComponent = b_2.b(coreModule);
            return this;
        }

        public StockPortfolioComponentBuilder stockModule(StockPortfolioModule portfolioModule) {
            this.stockModule = b_2.b(portfolioModule);
            return this;
        }

        /**
         * Private so instances come only from builder().
         */
        private StockPortfolioComponentBuilder() {
        }
    }
}

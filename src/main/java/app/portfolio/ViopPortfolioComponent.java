package app.portfolio;

import app.broker.BrokerListLoader;

import core.AppCacheProvider;
import core.CoreModule;
import core.LoggerProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;

import sa.b_2;

/**
 * Builds a new Viop presenter on every get() call.
 */
public final class ViopPortfolioComponent implements ViopPortfolioSupplier {
    private final ViopPortfolioComponent self = this;
    private final CoreModule appComponent;
    private final ViopPortfolioModule viopModule;

    public static ViopPortfolioComponentBuilder builder() {
        return new ViopPortfolioComponentBuilder();
    }

    private BrokerListLoader createRequest() {
        return ViopRequestProvider.provideRequest(this.viopModule, AppCacheProvider.provide(this.appComponent), TradeDefinitionCacheProvider.provide(this.appComponent), TradeSessionStoreProvider.provide(this.appComponent));
    }

    @Override
    public ViopPortfolioPresenter get() {
        // The view comes straight from the module without the b_2.d pass that StockViewProvider
        // applies.
        return new ViopPortfolioPresenter(LoggerProvider.provide(this.appComponent), this.viopModule.view(), ViopTableProvider.provideTable(this.viopModule), this.createRequest(), AppCacheProvider.provide(this.appComponent));
    }

    private ViopPortfolioComponent(CoreModule coreModule, ViopPortfolioModule portfolioModule) {
        this.appComponent = coreModule;
        this.viopModule = portfolioModule;
    }

    public static final class ViopPortfolioComponentBuilder {
        private CoreModule appComponent;
        private ViopPortfolioModule viopModule;

        /**
         * Only the core module is required; a missing Viop module is replaced by one with no view.
         */
        public ViopPortfolioSupplier build() {
            b_2.a(this.appComponent, CoreModule.class);
            // A module made here has a null view, and the presenter dereferences that view when
            // callbacks arrive.
            if (this.viopModule == null) {
                this.viopModule = new ViopPortfolioModule();
            }

            return new ViopPortfolioComponent(this.appComponent, this.viopModule);
        }

        public ViopPortfolioComponentBuilder appComponent(CoreModule coreModule) {
            this.appComponent = b_2.b(coreModule);
            return this;
        }

        public ViopPortfolioComponentBuilder viopModule(ViopPortfolioModule portfolioModule) {
            this.viopModule = b_2.b(portfolioModule);
            return this;
        }

        private ViopPortfolioComponentBuilder() {
        }
    }
}

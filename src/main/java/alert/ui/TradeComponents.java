package alert.ui;

import androidx.lifecycle.j_2;

import app.base.AppComponent;
import app.symboldata.MarketDataPresenter;
import app.ralrira.RalriRaPresenter2;

import sa.b_2;

/**
 * Builds the add-alert presenter from a view, a lifecycle owner, the app component and a symbol
 * code.
 */
public final class TradeComponents {
    public static AlertComponent.Builder create() {
        return new TradeComponentBuilder();
    }

    private static final class TradeComponentImpl implements AlertComponent {
        /**
         * Each call creates new presenters; nothing is cached between calls.
         */
        private final TradeComponentImpl self = this;
        private final AddAlertView scope;

        private final AlertFactory module;

        private final j_2 lifecycle;

        private final AppComponent config;

        private final String name;

        /**
         * The symbol code may be null, because build never checks it.
         */
        private TradeComponentImpl(AlertFactory alertFactory, AppComponent appComponent, AddAlertView addAlertView, j_2 lifecycleOwner, String name) {
            this.scope = addAlertView;
            this.module = alertFactory;
            this.config = appComponent;
            this.lifecycle = lifecycleOwner;
            this.name = name;
        }

        private MarketDataPresenter createLifecycleRepository() {
            return LifecycleRepositoryFactory.createLifecycleRepository(this.module, this.lifecycle);
        }

        private RalriRaPresenter2 createRepository() {
            return NamedRepositoryFactory.createNamedRepository(this.module, this.name, this.lifecycle);
        }

        @Override
        public SymbolAlertPresenter get() {
            // Each call creates a new presenter with fresh repositories.
            return new SymbolAlertPresenter(this.scope, TradeRepositoryFactory.createTradeRepository(this.module), this.name, b_2.c(this.config.getSettingsStore()), createRepository(), createLifecycleRepository());
        }
    }

    private static final class TradeComponentBuilder implements AlertComponent.Builder {
        private AddAlertView scope;
        private AlertFactory module;
        private j_2 lifecycle;
        private AppComponent config;
        private String name;

        private TradeComponentBuilder() {

        }

        @Override
        public TradeComponentBuilder applyTo(AppComponent appComponent) {
            config = b_2.b(appComponent);
            return this;
        }

        @Override
        public TradeComponentBuilder setSymbolCode(String s) {
            this.name = s;
            return this;
        }

        @Override
        public TradeComponentBuilder setLifecycleOwner(j_2 lifecycleOwner) {
            lifecycle = b_2.b(lifecycleOwner);
            return this;
        }

        @Override
        public TradeComponentBuilder setViewable(AddAlertView viewable) {
            scope = b_2.b(viewable);
            return this;
        }

        @Override
        public AlertComponent build() {
            // The app component, view and lifecycle owner are required, while the symbol code is
            // optional.
            b_2.a(config, AppComponent.class);
            b_2.a(scope, AddAlertView.class);
            b_2.a(lifecycle, j_2.class);
            // Every build gets its own new AlertFactory.
            return new TradeComponentImpl(new AlertFactory(), config, scope, lifecycle, name);
        }
    }


}

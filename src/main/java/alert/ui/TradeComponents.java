/*
 * Assembles the presenter graph for adding an alert on one symbol. The builder collects an
 * AppComponent, a view, a lifecycle owner and a symbol code, and build passes them with a new
 * AlertFactory to the component. Each get call asks that factory, through the static factory
 * helpers, for an add-alert adapter, a named presenter and a market-data presenter. It combines
 * them with the settings store from the AppComponent into a SymbolAlertPresenter.
 */
package alert.ui;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;

import app.base.AppComponent;
import app.symboldata.MarketDataPresenter;
import app.ralrira.RalriRaPresenter2;


public final class TradeComponents {
    public static AlertComponent.Builder create() {
        return new TradeComponentBuilder();
    }

    private static final class TradeComponentImpl implements AlertComponent {
        private final TradeComponentImpl self = this;
        private final AddAlertView scope;

        private final AlertFactory module;

        private final LifecycleOwner lifecycle;

        private final AppComponent config;

        private final String name;

        private TradeComponentImpl(AlertFactory alertFactory, AppComponent appComponent, AddAlertView addAlertView, LifecycleOwner lifecycleOwner, String name) {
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
            // Argument order must match the SymbolAlertPresenter constructor. The settings store
            // check throws if the AppComponent yields null, and each call builds fresh helper
            // objects instead of reusing earlier ones.
            return new SymbolAlertPresenter(this.scope, TradeRepositoryFactory.createTradeRepository(this.module), this.name, Preconditions.checkNotNullFromComponent(this.config.getSettingsStore()), createRepository(), createLifecycleRepository());
        }
    }

    private static final class TradeComponentBuilder implements AlertComponent.Builder {
        private AddAlertView scope;
        private AlertFactory module;
        private LifecycleOwner lifecycle;
        private AppComponent config;
        private String name;

        private TradeComponentBuilder() {

        }

        @Override
        public TradeComponentBuilder applyTo(AppComponent appComponent) {
            config = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public TradeComponentBuilder setSymbolCode(String s) {
            this.name = s;
            return this;
        }

        @Override
        public TradeComponentBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            lifecycle = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public TradeComponentBuilder setViewable(AddAlertView viewable) {
            scope = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public AlertComponent build() {
            Preconditions.checkBuilderRequirement(config, AppComponent.class);
            Preconditions.checkBuilderRequirement(scope, AddAlertView.class);
            Preconditions.checkBuilderRequirement(lifecycle, LifecycleOwner.class);
            return new TradeComponentImpl(new AlertFactory(), config, scope, lifecycle, name);
        }
    }


}

/*
 * Assembles the presenter graph for the alert list. The builder gathers an AppComponent and an
 * AlertListView, build creates a fresh AlertFactory and the component, and get hands out
 * presenters wired to that view.
 */
package alert.ui;

import app.base.AppComponent;

import dagger.internal.Preconditions;

public final class ModuleComponents {
    public static AlertListComponent.Builder create() {
        return new ModuleComponentBuilder();
    }


    private static final class ModuleComponentImpl implements AlertListComponent {
        private final ModuleComponentImpl self = this;

        private final AlertFactory module;
        private final AlertListView scope;

        private ModuleComponentImpl(AlertFactory alertFactory, AppComponent appComponent, AlertListView alertListView) {
            scope = alertListView;
            module = alertFactory;
        }

        @Override
        public AlertListPresenter get() {
            // Every call builds a new AlertListPresenter and a new add-alert adapter, and nothing
            // is cached between calls.
            return new AlertListPresenter(scope, TradeRepositoryFactory.createTradeRepository(module));
        }
    }

    private static final class ModuleComponentBuilder implements AlertListComponent.Builder {
        private AppComponent config;

        private AlertListView scope;

        private ModuleComponentBuilder() {

        }

        @Override
        public ModuleComponentBuilder applyTo(AppComponent appComponent) {
            // Null is rejected here, when the value is set, not only later at build time.
            this.config = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public ModuleComponentBuilder setView(AlertListView alertListView) {
            scope = Preconditions.checkNotNull(alertListView);
            return this;
        }

        @Override
        public AlertListComponent build() {
            // Both setters must have been called first; otherwise checkBuilderRequirement throws
            // an IllegalStateException naming the missing type.
            Preconditions.checkBuilderRequirement(config, AppComponent.class);
            Preconditions.checkBuilderRequirement(scope, AlertListView.class);
            return new ModuleComponentImpl(new AlertFactory(), config, scope);
        }
    }

}

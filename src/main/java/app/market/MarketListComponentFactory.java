/*
 * Collects the app component and the view and checks that both are present. It returns a component
 * whose every get() creates a MarketListPresenter for that view with a new data source from
 * MarketDataSourceFactory.
 */
package app.market;

import app.base.AppComponent;
import dagger.internal.Preconditions;

/**
 * Builds the presenter of the all-markets list for one view.
 */
public final class MarketListComponentFactory {

    public static MarketListComponent.Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements MarketListComponent {
        private final MarketListView view;

        private ComponentImpl(MarketListView view) {
            this.view = view;
        }

        @Override
        public MarketListPresenter get() {
            // A new data source is made per call, so presenters from one component share the view
            // but not their data source.
            return new MarketListPresenter(view, new MarketDataSourceFactory().create());
        }
    }

    private static final class Builder implements MarketListComponent.Builder {
        private AppComponent appComponent;
        private MarketListView view;

        @Override
        public Builder applyTo(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder setView(MarketListView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public MarketListComponent build() {
            // A missing input throws IllegalStateException naming the absent class; null values
            // were already refused by the setters.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(view, MarketListView.class);
            return new ComponentImpl(view);
        }
    }
}

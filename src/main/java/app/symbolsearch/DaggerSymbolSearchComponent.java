/*
 * Builds the presenter for trade symbol search. The builder takes a view, a search type, a list of
 * symbol categories and the app component, and build() checks all four and adds a new
 * SymbolSearchModule. Each get() has the module make a symbol-list adapter and a priority
 * comparator. It passes them, with the portal properties and settings store, into a
 * TradeSymbolSearch, and wraps that in a new SymbolSearchPresenter.
 */
package app.symbolsearch;

import java.util.List;

import app.base.AppComponent;
import dagger.internal.Preconditions;

/**
 * Builds the trade symbol search presenter from SymbolSearchModule and the app component.
 */
public final class DaggerSymbolSearchComponent {

    public static SymbolSearchComponent.Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements SymbolSearchComponent {
        private final SymbolSearchModule module;
        private final AppComponent appComponent;
        private final SymbolSearchView2 view;
        private final TradeSymbolSearchType searchType;
        /**
         * The same list reference goes to both the interactor and the presenter. It is stored as
         * given, so both see the same categories.
         */
        private final List<? extends SymbolCategory> categories;

        private ComponentImpl(SymbolSearchModule module, AppComponent appComponent, SymbolSearchView2 view,
                              TradeSymbolSearchType searchType, List<? extends SymbolCategory> categories) {
            this.module = module;
            this.appComponent = appComponent;
            this.view = view;
            this.searchType = searchType;
            this.categories = categories;
        }

        @Override
        public SymbolSearchPresenter get() {
            // The settings store is read from the app component twice, once for the interactor and
            // once for the adapter the interactor receives.
            TradeSymbolSearch interactor = module.createViewModel(searchType, categories, appComponent.getPortalProperty(),
                    appComponent.getSettingsStore(), module.createSymbolListRxAdapter(appComponent.getSettingsStore()),
                    module.createPriorityComparator());
            return new SymbolSearchPresenter(view, interactor, categories);
        }
    }

    private static final class Builder implements SymbolSearchComponent.Builder {
        private AppComponent appComponent;
        private SymbolSearchView2 view;
        private TradeSymbolSearchType searchType;
        private List<? extends SymbolCategory> categories;

        private Builder() {
        }

        @Override
        public Builder setView(SymbolSearchView2 view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder setSearchType(TradeSymbolSearchType searchType) {
            this.searchType = Preconditions.checkNotNull(searchType);
            return this;
        }

        @Override
        public Builder setCategories(List<? extends SymbolCategory> categories) {
            // An empty list passes this check; only null is rejected.
            this.categories = Preconditions.checkNotNull(categories);
            return this;
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public SymbolSearchComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(view, SymbolSearchView2.class);
            Preconditions.checkBuilderRequirement(searchType, TradeSymbolSearchType.class);
            // The check uses the raw List type, so a missing-value message names List rather than
            // the category type.
            Preconditions.checkBuilderRequirement(categories, List.class);
            return new ComponentImpl(new SymbolSearchModule(), appComponent, view, searchType, categories);
        }
    }
}

/*
 * The Builder collects the search view, an optional permission, a search mode and the app
 * component. build() requires all of these except the permission. get() has the module build a
 * SymbolSearchController from the portal property, portal settings, settings store, an edit-helper
 * adapter over that store, a priority comparator, the permission and the mode. It gives the
 * controller, with the view, to a new SymbolSearchPresenter2.
 */
package symbolsearch;

import app.base.AppComponent;
import app.symbolsearch.SymbolSearchController;
import app.symbolsearch.SymbolSearchModule2;
import app.symbolsearch.SymbolSearchPresenter2;
import app.symbolsearch.SymbolSearchProvider;
import app.symbolsearch.SymbolSearchView;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode;
import dagger.internal.Preconditions;

/**
 * Builds the symbol search presenter from SymbolSearchModule2 and the app component.
 */
public final class SymbolSearchComponentFactory {

    public static SymbolSearchProvider.Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements SymbolSearchProvider {
        private final SymbolSearchModule2 module;
        private final AppComponent appComponent;
        private final SymbolSearchView viewable;
        private final ModulePermission permission;
        private final SymbolSearchMode mode;

        private ComponentImpl(SymbolSearchModule2 module, AppComponent appComponent, SymbolSearchView viewable,
                              ModulePermission permission, SymbolSearchMode mode) {
            this.module = module;
            this.appComponent = appComponent;
            this.viewable = viewable;
            this.permission = permission;
            this.mode = mode;
        }

        @Override
        public SymbolSearchPresenter2 get() {
            // The settings store is read once for the controller and again for the adapter, and
            // each call makes a new controller, adapter and comparator.
            SymbolSearchController interactor = module.createInteractor(appComponent.getPortalProperty(),
                    appComponent.getPortalSettings(), appComponent.getSettingsStore(),
                    module.createEditHelperAdapter(appComponent.getSettingsStore()), module.createPriorityComparator(),
                    permission, mode);
            // Nothing is cached, so callers needing one presenter must keep the first result of
            // get().
            return new SymbolSearchPresenter2(viewable, interactor);
        }
    }

    private static final class Builder implements SymbolSearchProvider.Builder {
        private AppComponent appComponent;
        private SymbolSearchView viewable;
        private ModulePermission permission;
        private SymbolSearchMode mode;

        private Builder() {
        }

        @Override
        public Builder setViewable(SymbolSearchView viewable) {
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public Builder setPermission(ModulePermission permission) {
            // No null check: a missing permission stays null and is handed to createInteractor as
            // is, because build() does not require it.
            this.permission = permission;
            return this;
        }

        @Override
        public Builder setMode(SymbolSearchMode mode) {
            // A null mode throws here at once; an unset mode makes build() fail.
            this.mode = Preconditions.checkNotNull(mode);
            return this;
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public SymbolSearchProvider build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(viewable, SymbolSearchView.class);
            Preconditions.checkBuilderRequirement(mode, SymbolSearchMode.class);
            // Each built component gets its own new module instance.
            return new ComponentImpl(new SymbolSearchModule2(), appComponent, viewable, permission, mode);
        }
    }
}

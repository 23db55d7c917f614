/*
 * The Builder gathers the search view, a my-page name, an optional module permission, an
 * empty-result policy and the app component. build() requires all of these except the permission,
 * and adds a new SymbolSearchModule2. get() has the module build a SymbolSearchController from the
 * portal property, portal settings, settings store, an edit-helper adapter over that store, a
 * priority comparator, the permission and the policy. That controller goes, with the view, the
 * name and a new MyPageEditHelper, into a MyPageEditPresenter.
 */
package symbolsearch;

import app.base.AppComponent;
import app.symbols.MyPageEditHelper;
import app.symbolsearch.MyPageEditPresenter;
import app.symbolsearch.MyPagePresenterComponent;
import app.symbolsearch.SymbolSearchController;
import app.symbolsearch.SymbolSearchModule2;
import app.symbolsearch.SymbolSearchView;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode;
import dagger.internal.Preconditions;

/**
 * Builds the presenter that edits the symbols of one named my-page from a search screen.
 */
public final class MyPageComponentFactory {

    public static MyPagePresenterComponent.Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements MyPagePresenterComponent {
        private final SymbolSearchModule2 module;
        private final AppComponent appComponent;
        private final SymbolSearchView viewable;
        private final String myPageName;
        private final ModulePermission permission;
        private final SymbolSearchMode emptyResultPolicy;

        private ComponentImpl(SymbolSearchModule2 module, AppComponent appComponent, SymbolSearchView viewable,
                              String myPageName, ModulePermission permission, SymbolSearchMode emptyResultPolicy) {
            this.module = module;
            this.appComponent = appComponent;
            this.viewable = viewable;
            this.myPageName = myPageName;
            this.permission = permission;
            this.emptyResultPolicy = emptyResultPolicy;
        }

        @Override
        public MyPageEditPresenter get() {
            // The settings store is fetched twice, once as a direct argument and once for the
            // adapter passed alongside it. Each call builds a new controller, adapter and
            // comparator.
            SymbolSearchController interactor = module.createInteractor(appComponent.getPortalProperty(),
                    appComponent.getPortalSettings(), appComponent.getSettingsStore(),
                    module.createEditHelperAdapter(appComponent.getSettingsStore()), module.createPriorityComparator(),
                    permission, emptyResultPolicy);
            // The edit helper is constructed directly over the portal settings, not through the
            // module. Each call returns a new presenter.
            return new MyPageEditPresenter(viewable, interactor, myPageName,
                    new MyPageEditHelper(appComponent.getPortalSettings()));
        }
    }

    private static final class Builder implements MyPagePresenterComponent.Builder {
        private AppComponent appComponent;
        private SymbolSearchView viewable;
        private String myPageName;
        private ModulePermission permission;
        private SymbolSearchMode emptyResultPolicy;

        private Builder() {
        }

        @Override
        public Builder setViewable(SymbolSearchView viewable) {
            // A null view throws here at once; the last value set wins.
            this.viewable = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public Builder setMyPageName(String myPageName) {
            this.myPageName = Preconditions.checkNotNull(myPageName);
            return this;
        }

        @Override
        public Builder setPermission(ModulePermission permission) {
            // No null check: the permission may stay null, since build() does not require it, and
            // is passed to createInteractor unchanged.
            this.permission = permission;
            return this;
        }

        @Override
        public Builder setEmptyResultPolicy(SymbolSearchMode emptyResultPolicy) {
            // The policy is required twice over: a null argument throws here, and leaving it unset
            // makes build() fail.
            this.emptyResultPolicy = Preconditions.checkNotNull(emptyResultPolicy);
            return this;
        }

        @Override
        public Builder applyTo(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public MyPagePresenterComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(viewable, SymbolSearchView.class);
            Preconditions.checkBuilderRequirement(myPageName, String.class);
            Preconditions.checkBuilderRequirement(emptyResultPolicy, SymbolSearchMode.class);
            // Every build() call pairs the inputs with a new module instance.
            return new ComponentImpl(new SymbolSearchModule2(), appComponent, viewable, myPageName, permission,
                    emptyResultPolicy);
        }
    }
}

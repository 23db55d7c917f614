/*
 * A Factory gathers a list id, a name, a view and the app component. build() requires all of them
 * except the id, then pairs them with a new MyPageEditModule. get() builds a MyPageRenamePresenter
 * from five inputs: the name, the id, the view, and an edit helper and a multi-my-page interactor.
 * The module makes both the helper and the interactor from the portal settings.
 */
package symbols;

import app.base.AppComponent;
import app.symbols.MyPageEditModule;
import app.symbols.MyPageRenameComponent;
import app.symbols.MyPageRenamePresenter;
import app.symbols.SymbolListView;
import dagger.internal.Preconditions;

/**
 * Builds the presenter that renames one list and saves its symbols.
 */
public final class MyPageRenameComponentProvider {

    public static MyPageRenameComponent.MyPageRenameFactory factory() {
        return new Factory();
    }

    private static final class ComponentImpl implements MyPageRenameComponent {
        private final MyPageEditModule module;
        private final AppComponent appComponent;
        private final Long id;
        private final String name;
        private final SymbolListView view;

        private ComponentImpl(MyPageEditModule module, AppComponent appComponent, Long id, String name,
                              SymbolListView view) {
            this.module = module;
            this.appComponent = appComponent;
            this.id = id;
            this.name = name;
            this.view = view;
        }

        @Override
        public MyPageRenamePresenter get() {
            // Every call creates a new helper, interactor and presenter, reading the portal
            // settings once for each of the two module calls.
            return new MyPageRenamePresenter(name, id, module.provideMyPageEditHelper(appComponent.getPortalSettings()),
                    module.provideMultiMyPageInteractor(appComponent.getPortalSettings()), view);
        }
    }

    private static final class Factory implements MyPageRenameComponent.MyPageRenameFactory {
        private AppComponent appComponent;
        private Long id;
        private String name;
        private SymbolListView view;

        private Factory() {
        }

        @Override
        public Factory withId(Long id) {
            // Unlike the other setters, this one has no null check, and build() does not require
            // an id. An unset or null id therefore reaches the presenter as null.
            this.id = id;
            return this;
        }

        @Override
        public Factory withName(String name) {
            this.name = Preconditions.checkNotNull(name);
            return this;
        }

        @Override
        public Factory withView(SymbolListView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Factory applyTo(AppComponent appComponent) {
            // The component is only stored here; nothing is read from it until get() runs.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public MyPageRenameComponent build() {
            // A missing app component, name or view makes build() fail; the id is deliberately
            // left out of these checks.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(name, String.class);
            Preconditions.checkBuilderRequirement(view, SymbolListView.class);
            // Each built component gets its own new module instance.
            return new ComponentImpl(new MyPageEditModule(), appComponent, id, name, view);
        }
    }
}

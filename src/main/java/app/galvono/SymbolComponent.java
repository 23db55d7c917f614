package app.galvono;

import app.base.AppComponent;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import di.ObjectProviders;

/**
 * Hand-wired component that builds a SeldaLixPresenter from the view, symbol, permission, app
 * component and lifecycle owner.
 */
public final class SymbolComponent {

    public static SeldaLixPresenterProvider.SeldaLixPresenterBuilder builder() {
        return new SymbolComponentBuilder();
    }

    /**
     * Every setter rejects null right away, and build fails if any of the five values was never
     * set.
     */
    private static final class SymbolComponentBuilder implements SeldaLixPresenterProvider.SeldaLixPresenterBuilder {
        private AppComponent repository;
        private SeldaLixView module;
        private Symbol symbol;
        private ModulePermission permission;
        private androidx.lifecycle.j_2 lifecycle;

        @Override
        public SeldaLixPresenterProvider build() {
            ObjectProviders.checkBuilderRequirement(repository, AppComponent.class);
            ObjectProviders.checkBuilderRequirement(module, SeldaLixView.class);
            ObjectProviders.checkBuilderRequirement(symbol, Symbol.class);
            ObjectProviders.checkBuilderRequirement(permission, ModulePermission.class);
            ObjectProviders.checkBuilderRequirement(lifecycle, androidx.lifecycle.j_2.class);
            // A new adapter factory is created for each built component and passed first, matching
            // the order of the SymbolComponentImpl constructor.
            return new SymbolComponentImpl(new SeldaLixRxAdapterFactory(),
                    repository,
                    module,
                    symbol,
                    permission,
                    lifecycle);
        }

        @Override
        public SymbolComponentBuilder setLifecycleOwner(androidx.lifecycle.j_2 lifecycle) {
            this.lifecycle = ObjectProviders.checkNotNull(lifecycle);
            return this;
        }

        @Override
        public SymbolComponentBuilder setModulePermission(ModulePermission permission) {
            this.permission = ObjectProviders.checkNotNull(permission);
            return this;
        }

        @Override
        public SymbolComponentBuilder setSymbol(Symbol symbol) {
            this.symbol = ObjectProviders.checkNotNull(symbol);
            return this;
        }

        @Override
        public SymbolComponentBuilder setViewable(SeldaLixView viewable) {
            this.module = ObjectProviders.checkNotNull(viewable);
            return this;
        }

        /**
         * The app component supplies the storage manager that the model reads when the presenter
         * is created.
         */
        @Override
        public SymbolComponentBuilder applyTo(AppComponent repository) {
            this.repository = ObjectProviders.checkNotNull(repository);
            return this;
        }
    }

    private static final class SymbolComponentImpl implements SeldaLixPresenterProvider {
        private final AppComponent repository;
        private final SeldaLixView module;
        private final Symbol symbol;
        private final ModulePermission permission;
        private final SeldaLixRxAdapterFactory presenterModule;
        private final androidx.lifecycle.j_2 lifecycle;

        private final SymbolComponentImpl self = this;

        private SymbolComponentImpl(SeldaLixRxAdapterFactory presenterModule,
                                    AppComponent repository,
                                    SeldaLixView module,
                                    Symbol symbol,
                                    ModulePermission permission,
                                    androidx.lifecycle.j_2 lifecycle) {

            this.symbol = symbol;
            this.module = module;
            this.presenterModule = presenterModule;
            this.permission = permission;
            this.repository = repository;
            this.lifecycle = lifecycle;
        }

        /**
         * Each call builds a new presenter with a new model; nothing is cached.
         */
        @Override
        public SeldaLixPresenter get() {
            return new SeldaLixPresenter(symbol, module, createModel());

        }

        /**
         * Fails if the app component returns a null storage manager, before the factory is ever
         * invoked.
         */
        private SeldaLixPresenter2 createModel() {
            return ModelProvider.provideModel(presenterModule, symbol, permission, ObjectProviders.checkNotNullFromComponent(repository.getStorageManager()), lifecycle);
        }
    }
}

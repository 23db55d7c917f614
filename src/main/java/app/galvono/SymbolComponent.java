/*
 * A builder collects five required inputs, rejecting each one if it is null, and build checks that
 * all of them were set before creating the component. On each get, the component asks
 * ModelProvider for a model built from the symbol, the permission, the app component's storage
 * manager and the lifecycle owner. It then passes the symbol, the view and that model to a new
 * SeldaLixPresenter.
 */
package app.galvono;

import app.base.AppComponent;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

/**
 * Hand-wired component that builds a SeldaLixPresenter from the view, symbol, permission, app
 * component and lifecycle owner.
 */
public final class SymbolComponent {

    /**
     * Each call returns a new, empty builder.
     */
    public static SeldaLixPresenterProvider.SeldaLixPresenterBuilder builder() {
        return new SymbolComponentBuilder();
    }

    private static final class SymbolComponentBuilder implements SeldaLixPresenterProvider.SeldaLixPresenterBuilder {
        private AppComponent repository;
        private SeldaLixView module;
        private Symbol symbol;
        private ModulePermission permission;
        private LifecycleOwner lifecycle;

        @Override
        public SeldaLixPresenterProvider build() {
            // Each setter must have been called before build; a missing one makes build fail
            // instead of producing a component.
            Preconditions.checkBuilderRequirement(repository, AppComponent.class);
            Preconditions.checkBuilderRequirement(module, SeldaLixView.class);
            Preconditions.checkBuilderRequirement(symbol, Symbol.class);
            Preconditions.checkBuilderRequirement(permission, ModulePermission.class);
            Preconditions.checkBuilderRequirement(lifecycle, LifecycleOwner.class);
            // A new SeldaLixRxAdapterFactory is made per build and shared by every get of the
            // resulting component.
            return new SymbolComponentImpl(new SeldaLixRxAdapterFactory(),
                    repository,
                    module,
                    symbol,
                    permission,
                    lifecycle);
        }

        @Override
        public SymbolComponentBuilder setLifecycleOwner(LifecycleOwner lifecycle) {
            // Setters reject null at once, so build only sees unset fields, never explicit nulls.
            this.lifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        @Override
        public SymbolComponentBuilder setModulePermission(ModulePermission permission) {
            this.permission = Preconditions.checkNotNull(permission);
            return this;
        }

        @Override
        public SymbolComponentBuilder setSymbol(Symbol symbol) {
            this.symbol = Preconditions.checkNotNull(symbol);
            return this;
        }

        @Override
        public SymbolComponentBuilder setViewable(SeldaLixView viewable) {
            this.module = Preconditions.checkNotNull(viewable);
            return this;
        }

        @Override
        public SymbolComponentBuilder applyTo(AppComponent repository) {
            this.repository = Preconditions.checkNotNull(repository);
            return this;
        }
    }

    private static final class SymbolComponentImpl implements SeldaLixPresenterProvider {
        private final AppComponent repository;
        private final SeldaLixView module;
        private final Symbol symbol;
        private final ModulePermission permission;
        private final SeldaLixRxAdapterFactory presenterModule;
        private final LifecycleOwner lifecycle;

        private final SymbolComponentImpl self = this;

        private SymbolComponentImpl(SeldaLixRxAdapterFactory presenterModule,
                                    AppComponent repository,
                                    SeldaLixView module,
                                    Symbol symbol,
                                    ModulePermission permission,
                                    LifecycleOwner lifecycle) {

            this.symbol = symbol;
            this.module = module;
            this.presenterModule = presenterModule;
            this.permission = permission;
            this.repository = repository;
            this.lifecycle = lifecycle;
        }

        @Override
        public SeldaLixPresenter get() {
            return new SeldaLixPresenter(symbol, module, createModel());

        }

        private SeldaLixPresenter2 createModel() {
            // The storage manager from the AppComponent must be non-null, or the call fails before
            // the model is made.
            return ModelProvider.provideModel(presenterModule, symbol, permission, Preconditions.checkNotNullFromComponent(repository.getStorageManager()), lifecycle);
        }
    }
}

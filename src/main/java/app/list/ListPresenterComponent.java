/*
 * Assembles ListPresenter instances: the Builder takes a CoreModule and a PresenterModule, and the
 * built component creates each presenter from the static providers.
 */
package app.list;

import core.CoreModule;
import core.LoggerProvider;
import dagger.internal.Preconditions;

public final class ListPresenterComponent implements PresenterProvider {

    private final CoreModule appComponent;
    private final PresenterModule module;

    private final ListPresenterComponent self = this;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ListPresenter get() {
        // Each get builds a new presenter with a new store from the module; LoggerProvider
        // supplies its RequestQueue from the core module.
        return new ListPresenter(
                LoggerProvider.provide(appComponent),
                StoreProvider.provideStore(module),
                ViewProvider.provideView(module));
    }

    private ListPresenterComponent(CoreModule appComponent, PresenterModule module) {
        this.appComponent = appComponent;
        this.module = module;
    }

    public static final class Builder {

        private CoreModule appComponent;

        private PresenterModule module;

        private Builder() {
        }

        /**
         * Both setters must have been called, or build fails; the setters themselves reject null.
         */
        public PresenterProvider build() {
            Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
            Preconditions.checkBuilderRequirement(module, PresenterModule.class);

            return new ListPresenterComponent(appComponent, module);
        }

        public Builder setModule(PresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(CoreModule appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}

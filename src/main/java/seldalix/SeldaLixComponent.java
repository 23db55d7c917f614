/*
 * Wires a DepthPresenter from a DepthModule and a CoreModule. The Builder takes both and rejects
 * nulls. build() refuses to create the component unless both were supplied. Each get() assembles a
 * new presenter: the symbol, callback, level and lifecycle owner come from the module, the level,
 * transaction and cloud trader requests come through the factories, and the request queue and
 * portal properties come from the core module.
 */
package seldalix;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixRequestParser;

import core.CoreModule;

import dagger.internal.Preconditions;
import core.LoggerProvider;
import core.ServiceFProvider;

/**
 * Builds a {@link DepthPresenter} from a {@link DepthModule} and the {@link CoreModule}.
 */
public final class SeldaLixComponent implements DepthPresenterProvider {

    private final SeldaLixComponent seldaLixComponent = this;

    private final DepthModule depthModule;

    private final CoreModule coreModule;

    public static Builder builder() {

        return new Builder();
    }

    private SeldaLixRequestParser seldaLixRequestParser() {

        // The portal properties from the core module configure the parser. get() fetches them
        // again separately for the permission checker.
        return DepthModelFactory.provideDepthModel(depthModule, ServiceFProvider.provideServiceF(coreModule));
    }

    @Override
    public DepthPresenter get() {

        // Argument order must match the DepthPresenter constructor. The LoggerProvider result
        // fills the RequestQueue slot, and the StreamFactory result fills the cloud trader request
        // slot.
        return new DepthPresenter(
                depthModule.getSymbol(),
                depthModule.getCallback(),
                depthModule.getDepthModel(),
                LifecycleFactory.provideLifecycle(depthModule),
                DepthRepositoryFactory.provideDepthRepository(depthModule),
                SecondaryRepositoryFactory.provideSecondaryRepository(depthModule),
                LoggerProvider.provide(coreModule),
                StreamFactory.provideStream(depthModule),
                seldaLixRequestParser(),
                ServiceFProvider.provideServiceF(coreModule));
    }

    private SeldaLixComponent(DepthModule depthModule, CoreModule coreModule) {

        this.depthModule = depthModule;
        this.coreModule = coreModule;
    }

    public static final class Builder {

        private DepthModule depthModule;

        private CoreModule coreModule;

        public DepthPresenterProvider build() {

            Preconditions.checkBuilderRequirement(depthModule, DepthModule.class);
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            return new SeldaLixComponent(depthModule, coreModule);
        }

        public Builder dependencies(CoreModule coreModule) {

            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public Builder module(DepthModule module) {

            this.depthModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A private constructor leaves SeldaLixComponent.builder() as the only way to start a
         * Builder.
         */
        private Builder() {
        }
    }

}

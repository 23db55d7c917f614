/*
 * Creates ViopDailyOrderParser instances for a CoreModule. The Builder must receive a non-null
 * module through setModule before build, and the resulting component passes three values taken
 * from that module to the parser constructor.
 */
package com.mirovel.android.core.modulestrade.model.viopdailyorder;

import core.CoreModule;

import dagger.internal.Preconditions;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;

public final class DaggerViopDailyOrderComponent implements ViopDailyOrderComponent {
    private final DaggerViopDailyOrderComponent viopDailyOrderComponent = this;
    private final CoreModule coreModule;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ViopDailyOrderParser viopDailyOrderParser() {
        // Constructs a new parser on every call; the component caches nothing.
        return new ViopDailyOrderParser(ServiceHProvider.provide(coreModule),
                ServiceGProvider.provide(coreModule),
                ServiceFProvider.provideServiceF(coreModule));
    }

    private DaggerViopDailyOrderComponent(CoreModule module) {
        coreModule = module;
    }

    public static final class Builder {
        private CoreModule coreModule;

        public ViopDailyOrderComponent build() {
            // build throws if setModule was never called, so a component never holds a null
            // module.
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            return new DaggerViopDailyOrderComponent(coreModule);
        }

        public Builder setModule(CoreModule module) {
            coreModule = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {}
    }
}

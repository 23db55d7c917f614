/*
 * Builds DailyOrderReader instances behind the DailyOrderReaderProvider interface. A Builder must
 * be given a non-null CoreModule before build. Each createReader call asks that module's static
 * provider helpers for four services and passes them to a fresh reader, so no reader is shared
 * between calls.
 */
package com.mirovel.android.core.modulestrade.model.stockdailyorder;

import core.CoreModule;

import dagger.internal.Preconditions;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;

public final class DaggerStockDailyOrderComponent implements DailyOrderReaderProvider {
  private final CoreModule dependencies;

  private final DaggerStockDailyOrderComponent self = this;

  private DaggerStockDailyOrderComponent(CoreModule dependenciesParam) {
    this.dependencies = dependenciesParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public DailyOrderReader createReader() {
    return new DailyOrderReader(
        ServiceHProvider.provide(dependencies),
        ServiceGProvider.provide(dependencies),
        ServiceFProvider.provideServiceF(dependencies),
        ServiceIProvider.provideServiceI(dependencies));
  }

  public static final class Builder {
    private CoreModule dependencies;

    private Builder() {
    }

    public Builder setDependencies(CoreModule dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public DailyOrderReaderProvider build() {
      // build rejects a Builder whose setDependencies was never called, so the component's module
      // is never null.
      Preconditions.checkBuilderRequirement(dependencies, CoreModule.class);
      return new DaggerStockDailyOrderComponent(dependencies);
    }
  }
}

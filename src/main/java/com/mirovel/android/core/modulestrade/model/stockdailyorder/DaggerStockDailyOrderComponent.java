package com.mirovel.android.core.modulestrade.model.stockdailyorder;

import core.CoreModule;
import core.PortalPropertiesProvider;
import core.SymbolRepositoryProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;

import inject.Preconditions;

/**
 * Dagger component that builds DailyOrderReader instances from a CoreModule.
 */
public final class DaggerStockDailyOrderComponent implements DailyOrderReaderProvider {
  private final CoreModule dependencies;

  /**
   * This field is never read in the shown code.
   */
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
        TradeDefinitionCacheProvider.provide(dependencies),
        SymbolRepositoryProvider.provide(dependencies),
        PortalPropertiesProvider.providePortalProperties(dependencies),
        TradeSessionStoreProvider.provideTradeSessionStore(dependencies));
  }

  public static final class Builder {
    private CoreModule dependencies;

    private Builder() {
    }

    public Builder setDependencies(CoreModule dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Throws if setDependencies was not called first; setDependencies itself rejects null.
     */
    public DailyOrderReaderProvider build() {
      Preconditions.checkBuilderRequirement(dependencies, CoreModule.class);
      return new DaggerStockDailyOrderComponent(dependencies);
    }
  }
}

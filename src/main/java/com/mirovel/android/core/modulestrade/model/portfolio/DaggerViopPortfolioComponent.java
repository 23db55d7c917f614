/*
 * Builds a ViopPortfolioCalculator from a CoreModule. The Builder holds the module, build checks
 * that the module was set, and each getCalculator call creates a new calculator around the
 * SymbolRepository that ServiceGProvider.provide gives for that module.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import core.CoreModule;
import dagger.internal.Preconditions;
import core.ServiceGProvider;

public final class DaggerViopPortfolioComponent implements ViopPortfolioComponent {

  private final CoreModule coreModule;
  private final DaggerViopPortfolioComponent component;

  private DaggerViopPortfolioComponent(CoreModule coreModuleParam) {
    this.component = this;
    this.coreModule = coreModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public ViopPortfolioCalculator getCalculator() {
    // There is no caching, so each call gives a calculator with its own comparator and formatter
    // state.
    return new ViopPortfolioCalculator(ServiceGProvider.provide(coreModule));
  }

  public static final class Builder {
    private CoreModule coreModule;

    private Builder() {
    }

    public ViopPortfolioComponent build() {
      // Fails when coreModule was never set; passing null to coreModule already fails earlier, in
      // the setter, through checkNotNull.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      return new DaggerViopPortfolioComponent(coreModule);
    }

    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
	  return this;
    }
  }
}

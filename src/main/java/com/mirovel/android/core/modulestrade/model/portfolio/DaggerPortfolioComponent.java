/*
 * Builds a PortfolioCalculator from a CoreModule. The Builder takes the module, and build checks
 * that the module was supplied before wrapping it in the component. Each getCalculator call then
 * makes a calculator around the SymbolRepository that ServiceGProvider.provide returns for that
 * module.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import core.CoreModule;
import dagger.internal.Preconditions;
import core.ServiceGProvider;

public final class DaggerPortfolioComponent implements PortfolioComponent {

  private final CoreModule coreModule;
  private final DaggerPortfolioComponent component;

  private DaggerPortfolioComponent(CoreModule coreModuleParam) {
    this.component = this;
    this.coreModule = coreModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public PortfolioCalculator getCalculator() {
    // There is no caching, so each call returns a separate calculator with its own comparator and
    // formatter fields.
    return new PortfolioCalculator(ServiceGProvider.provide(coreModule));
  }

  public static final class Builder {
    private CoreModule coreModule;

    private Builder() {
    }

    public PortfolioComponent build() {
      // Fails here if coreModule was never called on this builder, so the error shows at build
      // time rather than at first use.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      return new DaggerPortfolioComponent(coreModule);
    }

    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
	  return this;
    }
  }
}

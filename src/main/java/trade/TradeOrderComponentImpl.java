/*
 * Wires a TradeOrderPresenter. The builder needs the core module and uses a default
 * TradeOrderModule when none is set. Each get call builds a new presenter with a new contract list
 * request and services from the core module.
 */
package trade;

import core.CoreModule;
import core.LoggerProvider;

import dagger.internal.Preconditions;
import core.ServiceCProvider;
import core.ServiceGProvider;

public final class TradeOrderComponentImpl implements TradeOrderPresenterProvider {
  private final CoreModule appComponent;

  private final TradeOrderComponentImpl self = this;

  private final TradeOrderModule module;

  private TradeOrderComponentImpl(CoreModule appComponentParam, TradeOrderModule moduleParam) {

    this.appComponent = appComponentParam;
    this.module = moduleParam;
  }

  public static TradeOrderComponentBuilder builder() {
    return new TradeOrderComponentBuilder();
  }

  @Override
  public TradeOrderPresenter get() {
    // Returns a new presenter and request on every call; nothing is cached.
    return new TradeOrderPresenter(LoggerProvider.provide(appComponent), TradeOrderRepositoryFactory.provideRepository(module), ServiceGProvider.provide(appComponent), ServiceCProvider.provide(appComponent));
  }

  public static final class TradeOrderComponentBuilder {
    private CoreModule appComponent;

    private TradeOrderModule module;

    private TradeOrderComponentBuilder() {
    }

    public TradeOrderPresenterProvider build() {
      // Only the core module is mandatory; build throws if it was not set.
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      if (module == null) {
        this.module = new TradeOrderModule();
      }
      return new TradeOrderComponentImpl(appComponent, module);
    }

    public TradeOrderComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Rejects null at once, so a null argument can't silently fall back to the default module.
     */
    public TradeOrderComponentBuilder setModule(TradeOrderModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}

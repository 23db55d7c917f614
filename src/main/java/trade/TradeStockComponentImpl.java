/*
 * Wires a TradeStockPresenter from the core module and a required TradeStockModule holding the
 * screen's lifecycle owner and view. Each get call creates a new presenter with a new stock detail
 * request and a new depth presenter bound to the module's owner.
 */
package trade;

import core.CoreModule;
import core.LoggerProvider;

import dagger.internal.Preconditions;

import seldalix.DepthPresenter;
import core.ServiceGProvider;

public final class TradeStockComponentImpl implements TradeStockComponent {
  private final CoreModule appComponent;

  private final TradeStockComponentImpl self = this;

  private final TradeStockModule module;

  private TradeStockComponentImpl(CoreModule appComponentParam, TradeStockModule moduleParam) {

    this.appComponent = appComponentParam;
    this.module = moduleParam;
  }

  public static TradeStockComponentBuilder builder() {
    return new TradeStockComponentBuilder();
  }

  @Override
  public TradeStockPresenter get() {
    return new TradeStockPresenter(ServiceGProvider.provide(appComponent), module.getListener(), LoggerProvider.provide(appComponent), TradeStockRepositoryFactory.provideRepository(module), createViewModel());
  }

  /**
   * Checks the owner for null before the depth presenter is made, so a module given no owner fails
   * on get rather than later.
   */
  private DepthPresenter createViewModel() {
    return TradeStockViewModelFactory.provideViewModel(module, TradeStockOwnerFactory.provideOwner(module));
  }

  public static final class TradeStockComponentBuilder {
    private CoreModule appComponent;

    private TradeStockModule module;

    private TradeStockComponentBuilder() {
    }

    public TradeStockComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      // No default module is built, because the owner and view can only come from the caller.
      Preconditions.checkBuilderRequirement(module, TradeStockModule.class);
      return new TradeStockComponentImpl(appComponent, module);
    }

    public TradeStockComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TradeStockComponentBuilder setModule(TradeStockModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}

package trade;

import core.CoreModule;
import core.LoggerProvider;
import core.SymbolRepositoryProvider;

import sa.b_2;

import seldalix.DepthPresenter;

/**
 * Wires a TradeStockPresenter from the core module and a TradeStockModule; the builder requires
 * both.
 */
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
    // Every call builds a new presenter, request and depth presenter; the module's listener
    // becomes the view.
    return new TradeStockPresenter(SymbolRepositoryProvider.provide(appComponent), module.getListener(), LoggerProvider.provide(appComponent), TradeStockRepositoryFactory.provideRepository(module), createViewModel());
  }

  /**
   * The depth presenter is created for the owner held by the module.
   */
  private DepthPresenter createViewModel() {
    return TradeStockViewModelFactory.provideViewModel(module, TradeStockOwnerFactory.provideOwner(module));
  }

  public static final class TradeStockComponentBuilder {
    private CoreModule appComponent;

    private TradeStockModule module;

    private TradeStockComponentBuilder() {
    }

    /**
     * Both the core module and the TradeStockModule are checked before the component is created.
     */
    public TradeStockComponent build() {
      b_2.a(appComponent, CoreModule.class);
      b_2.a(module, TradeStockModule.class);
      return new TradeStockComponentImpl(appComponent, module);
    }

    public TradeStockComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = b_2.b(appComponent);
      return this;
    }

    public TradeStockComponentBuilder setModule(TradeStockModule module) {
      this.module = b_2.b(module);
      return this;
    }
  }
}

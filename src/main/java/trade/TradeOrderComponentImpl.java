package trade;

import core.CoreModule;
import core.LoggerProvider;
import core.SettingsRequestProvider;
import core.SymbolRepositoryProvider;

import sa.b_2;

/**
 * Wires a TradeOrderPresenter; only the core module has to be supplied.
 */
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

  /**
   * Every call returns a new presenter with its own contract list request.
   */
  @Override
  public TradeOrderPresenter get() {
    return new TradeOrderPresenter(LoggerProvider.provide(appComponent), TradeOrderRepositoryFactory.provideRepository(module), SymbolRepositoryProvider.provide(appComponent), SettingsRequestProvider.provide(appComponent));
  }

  public static final class TradeOrderComponentBuilder {
    private CoreModule appComponent;

    private TradeOrderModule module;

    private TradeOrderComponentBuilder() {
    }

    public TradeOrderPresenterProvider build() {
      b_2.a(appComponent, CoreModule.class);
      // Unlike the contract and stock builders, a missing module is replaced by a default
      // TradeOrderModule.
      if (module == null) {
        this.module = new TradeOrderModule();
      }
      return new TradeOrderComponentImpl(appComponent, module);
    }

    public TradeOrderComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = b_2.b(appComponent);
      return this;
    }

    public TradeOrderComponentBuilder setModule(TradeOrderModule module) {
      this.module = b_2.b(module);
      return this;
    }
  }
}

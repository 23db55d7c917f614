package app.order;

import core.CoreModule;
import core.LoggerProvider;
import core.SettingsRequestProvider;
import core.SymbolRepositoryProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;
import app.trade.stockmodify.ViopModifyOrderRequest;
import trade.TradeOrderPresenter;

/**
 * Wires a ViopOrderPresenter from a CoreModule and a StockOrderModule.
 */
public final class StockOrderScreenComponent implements ScreenComponentProvider {
  private final CoreModule coreModule;

  private final StockOrderModule stockOrderModule;

  private final StockOrderScreenComponent self = this;

  private StockOrderScreenComponent(CoreModule coreModuleParam,
      StockOrderModule stockOrderModuleParam) {
    this.coreModule = coreModuleParam;
    this.stockOrderModule = stockOrderModuleParam;
  }

  /**
   * Builds the presenter that loads contracts, using a contract list request from the same module.
   */
  private TradeOrderPresenter doConfigPresenter() {
    return OrderBookFactory.provide(stockOrderModule,LoggerProvider.provide(coreModule),OrderRepositoryFactory.provide(stockOrderModule),SymbolRepositoryProvider.provide(coreModule),SettingsRequestProvider.provide(coreModule));
  }

  /**
   * Builds the modify request using the module's modify type.
   */
  private ViopModifyOrderRequest doConfigRequest() {
    return OrderValidationFactory.provide(stockOrderModule,TradeDefinitionCacheProvider.provide(coreModule),TradeSessionStoreProvider.provideTradeSessionStore(coreModule));
  }

  @Override
  public ViopOrderPresenter get() {
    // The view is the one given to StockOrderModule, so results reach that caller.
    return new ViopOrderPresenter(SymbolRepositoryProvider.provide(coreModule),TradeDefinitionCacheProvider.provide(coreModule),TradeSessionStoreProvider.provideTradeSessionStore(coreModule),doConfigRequest(),OrderStateFactory.provide(stockOrderModule),OrderLookupFactory.provide(stockOrderModule),LoggerProvider.provide(coreModule),OrderStorageFactory.provide(stockOrderModule),doConfigPresenter());
  }

  public static StockOrderScreenComponentBuilder builder() {
    return new StockOrderScreenComponentBuilder();
  }

  /**
   * Builder for StockOrderScreenComponent.
   */
  public static final class StockOrderScreenComponentBuilder {
    private CoreModule coreModule;

    private StockOrderModule stockOrderModule;

    private StockOrderScreenComponentBuilder() {
    }

    /**
     * Builds new StockOrderScreenComponent. All modules required.
     */
    public ScreenComponentProvider build() {
      // Both modules must be set before building.
      sa.b_2.a(coreModule,CoreModule.class);
      sa.b_2.a(stockOrderModule,StockOrderModule.class);
      return new StockOrderScreenComponent(coreModule,stockOrderModule);
    }

    /**
     * Set coreModule.
     * @return current builder.
     */
    public StockOrderScreenComponentBuilder coreModule(
        CoreModule coreModuleParam) {
      this.coreModule = sa.b_2.b(coreModuleParam);
      return this;
    }

    /**
     * Set stockOrderModule.
     * @return current builder.
     */
    public StockOrderScreenComponentBuilder stockOrderModule(
        StockOrderModule stockOrderModuleParam) {
      this.stockOrderModule = sa.b_2.b(stockOrderModuleParam);
      return this;
    }
  }
}

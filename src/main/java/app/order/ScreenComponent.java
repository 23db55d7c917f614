package app.order;

import app.trade.stockmodify.ViopOrderRequestBuilder;
import core.CoreModule;
import core.LoggerProvider;
import core.SymbolRepositoryProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;

/**
 * Wires a StockOrderPresenter from a CoreModule and a TradeModule.
 */
public final class ScreenComponent implements ScreenProvider {
  private final CoreModule coreModule;

  private final TradeModule tradeModule;

  private final ScreenComponent self = this;

  private ScreenComponent(CoreModule coreModuleParam, TradeModule tradeModuleParam) {
    this.coreModule = coreModuleParam;
    this.tradeModule = tradeModuleParam;
  }

  private ViopOrderRequestBuilder doConfigRequest() {
    return OrderTradeStateFactory.provide(tradeModule,TradeDefinitionCacheProvider.provide(coreModule),TradeSessionStoreProvider.provideTradeSessionStore(coreModule));
  }

  @Override
  public StockOrderPresenter get() {
    // The listener is the one stored in TradeModule.
    return new StockOrderPresenter(TradeDefinitionCacheProvider.provide(coreModule),TradeSessionStoreProvider.provideTradeSessionStore(coreModule),SymbolRepositoryProvider.provide(coreModule),doConfigRequest(),OrderValidatorFactory.provide(tradeModule),OrderSymbolsFactory.provide(tradeModule),LoggerProvider.provide(coreModule),tradeModule.getOrderStorage(),OrderPriceFactory.provide(tradeModule));
  }

  public static ScreenComponentBuilder builder() {
    return new ScreenComponentBuilder();
  }

  /**
   * Builder for ScreenComponent.
   */
  public static final class ScreenComponentBuilder {
    private CoreModule coreModule;

    private TradeModule tradeModule;

    private ScreenComponentBuilder() {
    }

    /**
     * Builds new ScreenComponent. All modules required.
     */
    public ScreenProvider build() {
      // Both modules must be set before building.
      sa.b_2.a(coreModule,CoreModule.class);
      sa.b_2.a(tradeModule,TradeModule.class);
      return new ScreenComponent(coreModule,tradeModule);
    }

    /**
     * Set coreModule.
     * @return current builder.
     */
    public ScreenComponentBuilder coreModule(CoreModule coreModuleParam) {
      this.coreModule = sa.b_2.b(coreModuleParam);
      return this;
    }

    /**
     * Set tradeModule.
     * @return current builder.
     */
    public ScreenComponentBuilder tradeModule(TradeModule tradeModuleParam) {
      this.tradeModule = sa.b_2.b(tradeModuleParam);
      return this;
    }
  }
}

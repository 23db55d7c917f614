package app.order;

import app.trade.stockmodify.StockModifyForm;
import core.CoreModule;
import core.LoggerProvider;
import core.ModifyFormDependencyProvider;
import core.SettingsRequestProvider;
import core.SymbolRepositoryProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;
import trade.TradeAccountPresenter;

/**
 * Wires a StockDailyOrderScreen from a CoreModule and an OrderModule; every get() builds a new
 * screen with newly provided parts.
 */
public final class OrderModuleComponent implements OrderScreenComponentProvider {
  private final CoreModule coreModule;

  private final OrderModule orderModule;

  private final OrderModuleComponent self = this;

  private OrderModuleComponent(CoreModule coreModuleParam, OrderModule orderModuleParam) {
    this.coreModule = coreModuleParam;
    this.orderModule = orderModuleParam;
  }

  /**
   * Builds the modify form from the order module, trade definitions, session store and modify
   * dependency.
   */
  private StockModifyForm doConfigToken() {
    return RequestProvider.provide(orderModule,TradeDefinitionCacheProvider.provide(coreModule),TradeSessionStoreProvider.provideTradeSessionStore(coreModule),ConfigProvider.provide(orderModule),ModifyFormDependencyProvider.provideDependency(coreModule));
  }

  /**
   * Builds the account presenter that loads stocks when a daily order's symbol is unknown.
   */
  private TradeAccountPresenter doConfigVersion() {
    return PresenterProvider.provide(orderModule,LoggerProvider.provide(coreModule),RouterProvider.provide(orderModule),TradeDefinitionCacheProvider.provide(coreModule),SymbolRepositoryProvider.provide(coreModule),SettingsRequestProvider.provide(coreModule));
  }

  @Override
  public StockDailyOrderScreen get() {
    return new StockDailyOrderScreen(TradeSessionStoreProvider.provideTradeSessionStore(coreModule),doConfigToken(),SubjectProvider.provide(orderModule),LoggerProvider.provide(coreModule),OrderContextProvider.provide(orderModule),ValidatorFactory.provide(orderModule),AdapterProvider.provide(orderModule),doConfigVersion(),SymbolRepositoryProvider.provide(coreModule));
  }

  public static OrderModuleComponentBuilder builder() {
    return new OrderModuleComponentBuilder();
  }

  /**
   * Builder for OrderModuleComponent.
   */
  public static final class OrderModuleComponentBuilder {
    private CoreModule coreModule;

    private OrderModule orderModule;

    private OrderModuleComponentBuilder() {
    }

    /**
     * Builds new OrderModuleComponent. All modules required.
     */
    public OrderScreenComponentProvider build() {
      // Both modules must be set before building.
      sa.b_2.a(coreModule,CoreModule.class);
      sa.b_2.a(orderModule,OrderModule.class);
      return new OrderModuleComponent(coreModule,orderModule);
    }

    /**
     * Set coreModule.
     * @return current builder.
     */
    public OrderModuleComponentBuilder coreModule(CoreModule coreModuleParam) {
      this.coreModule = sa.b_2.b(coreModuleParam);
      return this;
    }

    /**
     * Set orderModule.
     * @return current builder.
     */
    public OrderModuleComponentBuilder orderModule(OrderModule orderModuleParam) {
      this.orderModule = sa.b_2.b(orderModuleParam);
      return this;
    }
  }
}

/*
 * Builds StockDailyOrderScreen instances from a CoreModule and an OrderModule. The builder
 * requires both modules. Each get call assembles a new screen, taking every constructor argument
 * from a static provider method that reads one module or the other. Two private helpers assemble
 * the StockModifyForm and TradeAccountPresenter arguments. Apart from the two modules, the
 * component keeps nothing between calls.
 */
package app.order;

import app.trade.stockmodify.StockModifyForm;
import core.CoreModule;
import core.LoggerProvider;
import trade.TradeAccountPresenter;
import dagger.internal.Preconditions;
import core.ServiceCProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;

public final class OrderModuleComponent implements OrderScreenComponentProvider {
  private final CoreModule coreModule;

  private final OrderModule orderModule;

  private final OrderModuleComponent self = this;

  private OrderModuleComponent(CoreModule coreModuleParam, OrderModule orderModuleParam) {
    this.coreModule = coreModuleParam;
    this.orderModule = orderModuleParam;
  }

  /**
   * Builds the StockModifyForm through RequestProvider from the order module, three core-module
   * values and ConfigProvider's value, and does so again on every get.
   */
  private StockModifyForm doConfigToken() {
    return RequestProvider.provide(orderModule,ServiceHProvider.provide(coreModule),ServiceIProvider.provideServiceI(coreModule),ConfigProvider.provide(orderModule),ServiceFProvider.provideServiceF(coreModule));
  }

  /**
   * Builds the TradeAccountPresenter that the screen later asks to load stocks, mixing
   * order-module and core-module values through PresenterProvider.
   */
  private TradeAccountPresenter doConfigVersion() {
    return PresenterProvider.provide(orderModule,LoggerProvider.provide(coreModule),RouterProvider.provide(orderModule),ServiceHProvider.provide(coreModule),ServiceGProvider.provide(coreModule),ServiceCProvider.provide(coreModule));
  }

  @Override
  public StockDailyOrderScreen get() {
    // Argument order must match the StockDailyOrderScreen constructor: session store, form, order
    // request, request queue, listener, form check, daily order, presenter, symbol repository.
    return new StockDailyOrderScreen(ServiceIProvider.provideServiceI(coreModule),doConfigToken(),SubjectProvider.provide(orderModule),LoggerProvider.provide(coreModule),OrderContextProvider.provide(orderModule),ValidatorProvider.provide(orderModule),DailyOrderProvider.provide(orderModule),doConfigVersion(),ServiceGProvider.provide(coreModule));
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
      // checkBuilderRequirement throws IllegalStateException for a module that was never set, so
      // build fails before any screen exists.
      Preconditions.checkBuilderRequirement(coreModule,CoreModule.class);
      Preconditions.checkBuilderRequirement(orderModule,OrderModule.class);
      return new OrderModuleComponent(coreModule,orderModule);
    }

    /**
     * Set coreModule.
     * @return current builder.
     */
    public OrderModuleComponentBuilder coreModule(CoreModule coreModuleParam) {
      // A null module is rejected here with NullPointerException rather than later at build.
      this.coreModule = Preconditions.checkNotNull(coreModuleParam);
      return this;
    }

    /**
     * Set orderModule.
     * @return current builder.
     */
    public OrderModuleComponentBuilder orderModule(OrderModule orderModuleParam) {
      this.orderModule = Preconditions.checkNotNull(orderModuleParam);
      return this;
    }
  }
}

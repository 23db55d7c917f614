/*
 * Builds StockOrderScreen instances from a CoreModule and an OrderScreenModule. The builder
 * requires both modules, and each get call makes a new screen. The core module fills the trade
 * definition cache, session store, request queue and symbol repository arguments. The screen
 * module fills the form check, validator, order request, listener and TradeAccountPresenter
 * arguments.
 */
package app.order;

import app.trade.stockmodify.StockOrderRequest;
import core.CoreModule;
import core.LoggerProvider;
import dagger.internal.Preconditions;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;

public final class StockOrderComponent implements StockOrderScreenProvider {
  private final CoreModule coreModule;

  private final OrderScreenModule orderScreenModule;

  private final StockOrderComponent self = this;

  private StockOrderComponent(CoreModule coreModuleParam,
      OrderScreenModule orderScreenModuleParam) {
    this.coreModule = coreModuleParam;
    this.orderScreenModule = orderScreenModuleParam;
  }

  /**
   * Builds the validator from the order kind, taken through ScopeContextProvider, plus the core
   * module's definition cache and session store.
   */
  private StockOrderRequest doConfigRequest() {
    return OrderServiceFactory.provide(orderScreenModule,ScopeContextProvider.provide(orderScreenModule),ServiceHProvider.provide(coreModule),ServiceIProvider.provideServiceI(coreModule));
  }

  @Override
  public StockOrderScreen get() {
    // Argument order follows the StockOrderScreen constructor; the listener comes straight from
    // the module, so screens from one component share it.
    return new StockOrderScreen(ServiceHProvider.provide(coreModule),ServiceIProvider.provideServiceI(coreModule),OrderScreenFactory.provide(orderScreenModule),doConfigRequest(),OrderEventsFactory.provide(orderScreenModule),LoggerProvider.provide(coreModule),orderScreenModule.getOrderListener(),ScopePresenterProvider.provide(orderScreenModule),ServiceGProvider.provide(coreModule));
  }

  public static StockOrderComponentBuilder builder() {
    return new StockOrderComponentBuilder();
  }

  /**
   * Builder for StockOrderComponent.
   */
  public static final class StockOrderComponentBuilder {
    private CoreModule coreModule;

    private OrderScreenModule orderScreenModule;

    private StockOrderComponentBuilder() {
    }

    /**
     * Builds new StockOrderComponent. All modules required.
     */
    public StockOrderScreenProvider build() {
      // Throws IllegalStateException if either module was never set.
      Preconditions.checkBuilderRequirement(coreModule,CoreModule.class);
      Preconditions.checkBuilderRequirement(orderScreenModule,OrderScreenModule.class);
      return new StockOrderComponent(coreModule,orderScreenModule);
    }

    /**
     * Set coreModule.
     * @return current builder.
     */
    public StockOrderComponentBuilder coreModule(CoreModule coreModuleParam) {
      // A null module is rejected here with NullPointerException.
      this.coreModule = Preconditions.checkNotNull(coreModuleParam);
      return this;
    }

    /**
     * Set orderScreenModule.
     * @return current builder.
     */
    public StockOrderComponentBuilder orderScreenModule(
        OrderScreenModule orderScreenModuleParam) {
      this.orderScreenModule = Preconditions.checkNotNull(orderScreenModuleParam);
      return this;
    }
  }
}

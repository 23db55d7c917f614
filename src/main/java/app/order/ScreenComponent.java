/*
 * Builds StockOrderPresenter instances from a CoreModule and a TradeModule. The builder insists on
 * both modules, and each get call creates a new presenter. The trade definition cache, the session
 * store and the other shared values come from the core module. The form check, order lookup,
 * request builder, listener and TradeOrderPresenter come from the trade module.
 */
package app.order;

import app.trade.stockmodify.ViopOrderRequestBuilder;
import core.CoreModule;
import core.LoggerProvider;
import dagger.internal.Preconditions;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;

public final class ScreenComponent implements ScreenProvider {
  private final CoreModule coreModule;

  private final TradeModule tradeModule;

  private final ScreenComponent self = this;

  private ScreenComponent(CoreModule coreModuleParam, TradeModule tradeModuleParam) {
    this.coreModule = coreModuleParam;
    this.tradeModule = tradeModuleParam;
  }

  /**
   * Passes the core module's trade definition cache and session store, in that order, matching the
   * parameters of OrderTradeStateFactory.
   */
  private ViopOrderRequestBuilder doConfigRequest() {
    return OrderTradeStateFactory.provide(tradeModule,ServiceHProvider.provide(coreModule),ServiceIProvider.provideServiceI(coreModule));
  }

  @Override
  public StockOrderPresenter get() {
    // The listener is read straight from tradeModule.getOrderStorage, which returns a stored
    // field, so every presenter from one component shares the same OrderScreenListener.
    return new StockOrderPresenter(ServiceHProvider.provide(coreModule),ServiceIProvider.provideServiceI(coreModule),ServiceGProvider.provide(coreModule),doConfigRequest(),OrderValidatorFactory.provide(tradeModule),OrderSymbolsFactory.provide(tradeModule),LoggerProvider.provide(coreModule),tradeModule.getOrderStorage(),OrderPriceFactory.provide(tradeModule));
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
      // Throws IllegalStateException if either module was never set.
      Preconditions.checkBuilderRequirement(coreModule,CoreModule.class);
      Preconditions.checkBuilderRequirement(tradeModule,TradeModule.class);
      return new ScreenComponent(coreModule,tradeModule);
    }

    /**
     * Set coreModule.
     * @return current builder.
     */
    public ScreenComponentBuilder coreModule(CoreModule coreModuleParam) {
      this.coreModule = Preconditions.checkNotNull(coreModuleParam);
      return this;
    }

    /**
     * Set tradeModule.
     * @return current builder.
     */
    public ScreenComponentBuilder tradeModule(TradeModule tradeModuleParam) {
      // A null module is rejected here with NullPointerException.
      this.tradeModule = Preconditions.checkNotNull(tradeModuleParam);
      return this;
    }
  }
}

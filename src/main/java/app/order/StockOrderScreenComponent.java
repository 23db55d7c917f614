/*
 * Builds ViopOrderPresenter instances from a CoreModule and a StockOrderModule. The builder
 * requires both modules, and each get call creates a new presenter. Core-module values fill the
 * definition cache, session store and related arguments. The stock order module supplies the form
 * check, the order detail request, the view and two composed parts: a modify validator and a
 * TradeOrderPresenter over a request queue, contract list request, symbol repository and settings
 * request.
 */
package app.order;

import core.CoreModule;
import core.LoggerProvider;
import app.trade.stockmodify.ViopModifyOrderRequest;
import trade.TradeOrderPresenter;
import dagger.internal.Preconditions;
import core.ServiceCProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;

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
   * By OrderBookFactory's parameter order, LoggerProvider's value fills the RequestQueue,
   * OrderRepositoryFactory's the ContractListRequest, ServiceGProvider's the SymbolRepository and
   * ServiceCProvider's the SettingsRequest.
   */
  private TradeOrderPresenter doConfigPresenter() {
    return OrderBookFactory.provide(stockOrderModule,LoggerProvider.provide(coreModule),OrderRepositoryFactory.provide(stockOrderModule),ServiceGProvider.provide(coreModule),ServiceCProvider.provide(coreModule));
  }

  /**
   * Passes the core module's definition cache and session store, matching OrderValidationFactory's
   * parameters.
   */
  private ViopModifyOrderRequest doConfigRequest() {
    return OrderValidationFactory.provide(stockOrderModule,ServiceHProvider.provide(coreModule),ServiceIProvider.provideServiceI(coreModule));
  }

  @Override
  public ViopOrderPresenter get() {
    // The view comes from OrderStorageFactory, so it is the one StockOrderModule was made with,
    // shared by every presenter from this component.
    return new ViopOrderPresenter(ServiceGProvider.provide(coreModule),ServiceHProvider.provide(coreModule),ServiceIProvider.provideServiceI(coreModule),doConfigRequest(),OrderStateFactory.provide(stockOrderModule),OrderLookupFactory.provide(stockOrderModule),LoggerProvider.provide(coreModule),OrderStorageFactory.provide(stockOrderModule),doConfigPresenter());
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
      // Throws IllegalStateException if either module was never set.
      Preconditions.checkBuilderRequirement(coreModule,CoreModule.class);
      Preconditions.checkBuilderRequirement(stockOrderModule,StockOrderModule.class);
      return new StockOrderScreenComponent(coreModule,stockOrderModule);
    }

    /**
     * Set coreModule.
     * @return current builder.
     */
    public StockOrderScreenComponentBuilder coreModule(
        CoreModule coreModuleParam) {
      this.coreModule = Preconditions.checkNotNull(coreModuleParam);
      return this;
    }

    /**
     * Set stockOrderModule.
     * @return current builder.
     */
    public StockOrderScreenComponentBuilder stockOrderModule(
        StockOrderModule stockOrderModuleParam) {
      // A null module is rejected here with NullPointerException.
      this.stockOrderModule = Preconditions.checkNotNull(stockOrderModuleParam);
      return this;
    }
  }
}

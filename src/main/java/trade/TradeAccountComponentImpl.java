/*
 * Wires a TradeAccountPresenter. The builder requires a core module and takes an optional
 * TradeAccountModule. Each get call builds a presenter from services the core module supplies and
 * a stock list request from the module.
 */
package trade;

import core.CoreModule;
import core.LoggerProvider;

import dagger.internal.Preconditions;
import core.ServiceCProvider;
import core.ServiceGProvider;
import core.ServiceHProvider;

public final class TradeAccountComponentImpl implements TradeAccountPresenterProvider {
  private final CoreModule appComponent;

  private final TradeAccountComponentImpl self = this;

  private final TradeAccountModule module;

  private TradeAccountComponentImpl(CoreModule appComponentParam, TradeAccountModule moduleParam) {

    this.appComponent = appComponentParam;
    this.module = moduleParam;
  }

  public static TradeAccountComponentBuilder builder() {
    return new TradeAccountComponentBuilder();
  }

  @Override
  public TradeAccountPresenter get() {
    // Each call constructs a new presenter and a new request, so a caller that needs one shared
    // presenter must keep the returned instance.
    return new TradeAccountPresenter(LoggerProvider.provide(appComponent), TradeAccountRepositoryFactory.provideRepository(module), ServiceHProvider.provide(appComponent), ServiceGProvider.provide(appComponent), ServiceCProvider.provide(appComponent));
  }

  public static final class TradeAccountComponentBuilder {
    private CoreModule appComponent;

    private TradeAccountModule module;

    private TradeAccountComponentBuilder() {
    }

    public TradeAccountPresenterProvider build() {
      // build throws if setAppComponent was never called, while a missing module falls back to a
      // default instance.
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      if (module == null) {
        this.module = new TradeAccountModule();
      }
      return new TradeAccountComponentImpl(appComponent, module);
    }

    public TradeAccountComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TradeAccountComponentBuilder setModule(TradeAccountModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}

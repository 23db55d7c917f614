/*
 * Wires a MarketPagePresenter from two modules: PageModule supplies the lifecycle owner, view,
 * options, symbol-by-name request and the market and index-chart request factories, while
 * CoreModule supplies the remaining three constructor arguments through the core providers. The
 * Builder collects both modules, build() constructs the component, and initialize() creates the
 * two factories once. Each presenter() call then makes a new presenter with freshly provided
 * module values, while sharing those two factory instances.
 */
package app.marketpage;

import app.valvavel.RalriRaGraphRequestHost;
import app.fennonex.MarketSymbolListRequest;
import core.CoreModule;
import core.LoggerProvider;
import core.ServiceFProvider;
import core.ServiceGProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Location: app.marketpage
 */
public final class MarketPageComponent implements PresenterProvider {
  private final MarketPageComponent self = this;

  private Provider<RalriRaGraphRequestHost> symbolDataProvider;

  private Provider<MarketSymbolListRequest> marketDataProvider;

  private final PageModule module;

  private final CoreModule appComponent;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(CoreModule appComponent, PageModule pageModule) {
    // Factories are kept rather than single requests because the presenter calls get() once per
    // index symbol and once per market, and each call yields a new request from PageModule.
    this.symbolDataProvider = SymbolDataProvider.create(pageModule);
    this.marketDataProvider = MarketDataProvider.create(pageModule);
  }

  @Override
  public MarketPagePresenter presenter() {
    return new MarketPagePresenter(
        LifecycleOwnerProvider.provideLifecycleOwner(this.module),
        ViewProvider.provideView(this.module),
        ModelOptionsProvider.provideModelOptions(this.module),
        LoggerProvider.provide(this.appComponent),
        ServiceFProvider.provideServiceF(this.appComponent),
        ServiceGProvider.provide(this.appComponent),
        DataSourceProvider.provideDataSource(this.module),
        this.symbolDataProvider,
        this.marketDataProvider);
  }

  /**
   * Both fields are assigned before initialize runs, and presenter() reads module and appComponent
   * directly on every call.
   */
  private MarketPageComponent(CoreModule appComponent, PageModule pageModule) {
    this.module = pageModule;
    this.appComponent = appComponent;
    initialize(appComponent, pageModule);
  }

  public static final class Builder {
    private CoreModule appComponent;

    private PageModule module;

    /**
     * Both modules must be set before build; Preconditions.checkBuilderRequirement is given each value with its class before the
     * component is constructed.
     */
    public PresenterProvider build() {
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      Preconditions.checkBuilderRequirement(module, PageModule.class);
      return new MarketPageComponent(appComponent, module);
    }

    public Builder appComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(PageModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    private Builder() {
    }
  }
}

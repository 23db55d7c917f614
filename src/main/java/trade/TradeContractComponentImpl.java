/*
 * Wires a TradeContractPresenter from the core module and a required TradeContractModule, which
 * carries the screen's lifecycle owner and view. Each get call builds a new presenter with a new
 * detail request and a new depth presenter tied to the module's owner.
 */
package trade;

import core.CoreModule;
import core.LoggerProvider;

import dagger.internal.Preconditions;

import seldalix.DepthPresenter;
import core.ServiceGProvider;

public final class TradeContractComponentImpl implements TradeContractPresenterProvider {
  private final CoreModule appComponent;

  private final TradeContractComponentImpl self = this;

  private final TradeContractModule module;

  private TradeContractComponentImpl(CoreModule appComponentParam, TradeContractModule moduleParam) {

    this.appComponent = appComponentParam;
    this.module = moduleParam;
  }

  public static TradeContractComponentBuilder builder() {
    return new TradeContractComponentBuilder();
  }

  @Override
  public TradeContractPresenter get() {
    return new TradeContractPresenter(ServiceGProvider.provide(appComponent), module.getView(), LoggerProvider.provide(appComponent), TradeContractRepositoryFactory.provideRepository(module), createViewModel());
  }

  /**
   * The owner passes a non-null check before the depth presenter is made, so a module built with a
   * null owner fails here.
   */
  private DepthPresenter createViewModel() {
    return TradeContractViewModelFactory.provideViewModel(module, TradeContractOwnerFactory.provideOwner(module));
  }

  public static final class TradeContractComponentBuilder {
    private CoreModule appComponent;

    private TradeContractModule module;

    private TradeContractComponentBuilder() {
    }

    public TradeContractPresenterProvider build() {
      Preconditions.checkBuilderRequirement(appComponent, CoreModule.class);
      // Unlike the account component there is no default module, because the owner and view must
      // come from the caller.
      Preconditions.checkBuilderRequirement(module, TradeContractModule.class);
      return new TradeContractComponentImpl(appComponent, module);
    }

    public TradeContractComponentBuilder setAppComponent(CoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TradeContractComponentBuilder setModule(TradeContractModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}

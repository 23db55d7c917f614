/*
 * Builds presenters for a symbol screen. The builder collects an AppComponent, a lifecycle owner,
 * a view, and an optional symbol and symbol code. build() checks that the first three are set and
 * returns a QuoteComponentImpl holding them along with a new RalriRaRxAdapterFactory. Each get()
 * on that component creates a new RalriRaPresenter from the symbol data, a freshly made
 * RalriRaPresenter2, the app's portal settings and the view.
 */
package app.ralrira;

import androidx.lifecycle.LifecycleOwner;

import app.base.AppComponent;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Preconditions;

public final class QuoteComponentFactory {

  public static RalriRaPresenterFactory.RalriRaPresenterBuilder builder() {
    return new QuoteComponentBuilder();
  }

  private static final class QuoteComponentImpl implements RalriRaPresenterFactory {
    private final QuoteComponentImpl self = this;
    private final Symbol symbol;
    private final String symbolCode;
    private final RalriRaRxAdapterFactory rxAdapterFactory;
    private final LifecycleOwner lifecycleOwner;
    private final AppComponent appComponent;
    private final RalriRaView2 view;


    private QuoteComponentImpl(RalriRaRxAdapterFactory rxAdapterFactoryParam, AppComponent appComponentParam, LifecycleOwner lifecycleOwnerParam, RalriRaView2 viewParam, Symbol symbolParam, String symbolCodeParam) {
      this.rxAdapterFactory = rxAdapterFactoryParam;
      this.appComponent = appComponentParam;
      this.lifecycleOwner = lifecycleOwnerParam;
      this.view = viewParam;
      this.symbol = symbolParam;
      this.symbolCode = symbolCodeParam;
    }

    private RalriRaPresenter2 createPresenter() {
      return RalriRaPresenter2Factory.create(rxAdapterFactory, symbol, symbolCode, lifecycleOwner);
    }

    @Override
    public RalriRaPresenter get() {
      // Portal settings are read from the AppComponent on every call; checkNotNullFromComponent
      // throws if that getter returns null.
      return new RalriRaPresenter(symbol, symbolCode, createPresenter(), Preconditions.checkNotNullFromComponent(appComponent.getPortalSettings()), view);
    }
  }

  private static final class QuoteComponentBuilder implements RalriRaPresenterFactory.RalriRaPresenterBuilder {
    private AppComponent appComponent;
    private LifecycleOwner lifecycleOwner;
    private RalriRaView2 view;
    private Symbol symbol;
    private String symbolCode;

    private QuoteComponentBuilder() {
    }

    @Override
    public QuoteComponentBuilder applyTo(AppComponent appComponent) {
      // Setters wrapped in checkNotNull throw NullPointerException at once on a null argument;
      // withSymbol and withSymbolCode accept null.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public RalriRaPresenterFactory build() {
      // Only these three inputs are required, and a missing one makes build throw
      // IllegalStateException. Symbol and symbol code are not checked, so either may reach the
      // presenter as null.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
      Preconditions.checkBuilderRequirement(view, RalriRaView2.class);
      // One adapter factory is created per build and is shared by every presenter this component
      // makes.
      return new QuoteComponentImpl(new RalriRaRxAdapterFactory(), appComponent, lifecycleOwner, view, symbol, symbolCode);
    }

    @Override
    public QuoteComponentBuilder withLifecycleOwner(LifecycleOwner lifecycle) {
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycle);
      return this;
    }

    @Override
    public QuoteComponentBuilder withSymbol(Symbol symbol) {
      this.symbol = symbol;
      return this;
    }

    @Override
    public QuoteComponentBuilder withSymbolCode(String symbolCode) {
      this.symbolCode = symbolCode;
      return this;
    }

    @Override
    public QuoteComponentBuilder withViewable(RalriRaView2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}

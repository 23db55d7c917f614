/*
 * Assembles SymbolListPresenter objects from values gathered by a builder. The Builder collects an
 * AppComponent, lifecycle owner, view, key and market, and build() turns them into a provider that
 * holds its own new SeldaLixRxAdapter. Each get() on that provider asks PresenterFactory for a
 * MarketDataPresenter and wraps it in a new SymbolListPresenter with the stored view, market and
 * key.
 */
package app.symboldata;

import androidx.lifecycle.LifecycleOwner;
import app.base.AppComponent;
import com.mirovel.android.core.configuration.model.Market;
import dagger.internal.Preconditions;

public final class SessionComponent {

  public static PresenterProvider.PresenterBuilder builder() {
    return new Builder();
  }

  private static final class PresenterProviderImpl implements PresenterProvider {
    private final SymbolListView moduleHolder;

    private final SeldaLixRxAdapter seldaLixAdapter;

    private final PresenterProviderImpl self = this;

    private final LifecycleOwner lifecycleOwner;

    private final String key;

    private final Market market;

    /**
     * Going through PresenterFactory means a null result from the adapter fails here with
     * NullPointerException instead of reaching the presenter.
     */
    private MarketDataPresenter createPresenterData() {
      return PresenterFactory.create(seldaLixAdapter, lifecycleOwner, key, market);
    }

    @Override
    public SymbolListPresenter get() {
      // A new presenter is built on every call, so a caller that needs one instance must keep the
      // first result.
      return new SymbolListPresenter(moduleHolder, createPresenterData(), market, key);
    }

    private PresenterProviderImpl(SeldaLixRxAdapter seldaLixAdapterParam,
        AppComponent appComponentParam, LifecycleOwner lifecycleOwnerParam,
        SymbolListView moduleHolderParam, String keyParam, Market marketParam) {
      this.moduleHolder = moduleHolderParam;
      this.seldaLixAdapter = seldaLixAdapterParam;
      this.lifecycleOwner = lifecycleOwnerParam;
      this.key = keyParam;
      this.market = marketParam;
    }
  }

  private static final class Builder implements PresenterProvider.PresenterBuilder {
    private AppComponent appComponent;

    private LifecycleOwner lifecycleOwner;

    private SymbolListView moduleHolder;

    private String key;

    private Market market;

    @Override
    public Builder applyTo(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public PresenterProvider build() {
      // Only AppComponent, lifecycle owner and view are required, and a missing one throws
      // IllegalStateException; key and market may stay null.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
      Preconditions.checkBuilderRequirement(moduleHolder, SymbolListView.class);
      // The adapter is created per build, so providers from separate builds never share one.
      return new PresenterProviderImpl(new SeldaLixRxAdapter(), appComponent, lifecycleOwner,
          moduleHolder, key, market);
    }

    @Override
    public Builder withLifecycle(LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public Builder withMarket(Market market) {
      // Stored without a null check, and build() does not require it either.
      this.market = market;
      return this;
    }

    @Override
    public Builder withKey(String key) {
      this.key = key;
      return this;
    }

    @Override
    public Builder withView(SymbolListView moduleHolder) {
      this.moduleHolder = Preconditions.checkNotNull(moduleHolder);
      return this;
    }
  }
}

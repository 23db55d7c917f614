/*
 * Adapts PageModule into a Factory of market-list requests: each get() asks the module for a new
 * request and passes it through Preconditions.checkNotNullFromProvides, so every market on the
 * page gets its own request object.
 */
package app.marketpage;

import app.fennonex.MarketSymbolListRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Location: app.marketpage
 */
public final class MarketDataProvider implements Factory<MarketSymbolListRequest> {
  private final PageModule module;

  public MarketDataProvider(PageModule module) {

    this.module = module;
  }

  public static MarketDataProvider create(PageModule module) {

    return new MarketDataProvider(module);
  }

  public static MarketSymbolListRequest provideMarketData(PageModule instance) {

    return Preconditions.checkNotNullFromProvides(instance.provideMarketData());
  }

  @Override
  public MarketSymbolListRequest get() {

    return provideMarketData(module);
  }
}

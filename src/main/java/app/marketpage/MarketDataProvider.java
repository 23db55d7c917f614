package app.marketpage;

import app.fennonex.MarketSymbolListRequest;
import nb.a_2;
import sa.b_2;

/**
 * Location: app.marketpage
 */
public final class MarketDataProvider implements a_2<MarketSymbolListRequest> {
  /**
   * Captures the module so get() can create a new request on every call.
   */
  private final PageModule module;

  public MarketDataProvider(PageModule module) {

    this.module = module;
  }

  public static MarketDataProvider create(PageModule module) {

    return new MarketDataProvider(module);
  }

  public static MarketSymbolListRequest provideMarketData(PageModule instance) {

    return b_2.d(instance.provideMarketData());
  }

  /**
   * Not cached: each call returns a separate market request.
   */
  @Override
  public MarketSymbolListRequest get() {

    return provideMarketData(module);
  }
}

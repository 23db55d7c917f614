/*
 * Constructs a MarketSymbolListRequestImpl from a market and a model, which lets the component
 * reach the protected constructor from within the package.
 */
package app.fennonex;

import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

public final class MarketSymbolListRequestImpl_Factory {
  public static MarketSymbolListRequestImpl create(Market market, MarketAndMyPageModel model) {
    return new MarketSymbolListRequestImpl(market, model);
  }
}

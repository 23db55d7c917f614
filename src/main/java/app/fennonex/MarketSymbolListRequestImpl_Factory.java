package app.fennonex;

import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

import factory.InstanceFactory;

/**
 * Plain construction; injection happens afterwards in the component.
 */
public final class MarketSymbolListRequestImpl_Factory implements InstanceFactory {
  public static MarketSymbolListRequestImpl create(Market market, MarketAndMyPageModel model) {
    return new MarketSymbolListRequestImpl(market, model);
  }
}

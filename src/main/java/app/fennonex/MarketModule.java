/*
 * Holds the Market given at construction and hands it out through getMarket, while createModel
 * returns a model from MarketAndMyPageModel.create on each call.
 */
package app.fennonex;

import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

public class MarketModule {
    private Market market;

    public MarketModule(Market market) {
        this.market = market;
    }

    public Market getMarket() {
        return this.market;
    }

    public MarketAndMyPageModel createModel() {
        return MarketAndMyPageModel.create();
    }
}

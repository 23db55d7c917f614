/*
 * Holds the view for the Viop component and builds the pieces that component provides. These are a
 * BrokerListLoader set up for the Viop portfolio columns and a default ViopPortfolioRequest
 * created from viopDataStore.
 */
package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.portfolio2.ViopPortfolioRequest;

import java.util.Map;

public class ViopPortfolioModule {

    private ViopPortfolioView view;

    private Map<String,Integer> viopDataStore;

    public ViopPortfolioModule(ViopPortfolioView view) {
        this.view = view;
    }

    public ViopPortfolioModule() {
    }


    public BrokerListLoader createRequest(AppCache session, TradeDefinitionCache bs, TradeSessionStore ts) {
        // The definition cache comes before the session store here, unlike StockPortfolioModule.
        // The trader's column ids and defaults feed withIds and withKeyNames and the definition's
        // feed the alt variants, all cached under VIOP_PORTFOLIO, the key sortPortfolio uses.
        return BrokerListLoader.builder(
                session,
                bs.getViopPortfolioDefinition().getColumnDefinitions())
                .withIds(ts.getSelectedTrader().getViopPortfolioColumns().getColumns())
                .withKeyNames(ts.getSelectedTrader().getViopPortfolioColumns().getDefaults())
                .withAltIds(bs.getViopPortfolioDefinition().getColumns())
                .withAltKeyNames(bs.getViopPortfolioDefinition().getDefaults())
                .withCacheKey("VIOP_PORTFOLIO")
                .build();
    }

    public ViopPortfolioView view() {
        return view;
    }

    public ViopPortfolioRequest table() {
        return ViopPortfolioRequest.createDefault(viopDataStore);
    }
}

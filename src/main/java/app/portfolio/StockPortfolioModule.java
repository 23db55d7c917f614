/*
 * Holds the view and the auto-refresh flag for the stock component and builds the pieces that
 * component provides. createRequest sets up a BrokerListLoader for the stock portfolio columns,
 * and table() returns a default StockPortfolioRequest.
 */
package app.portfolio;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.portfolio2.StockPortfolioRequest;

public class StockPortfolioModule {

    private StockPortfolioView view;
    private boolean autoRefresh;

    public StockPortfolioModule(StockPortfolioView view, boolean autoRefresh) {
        this.view = view;
        this.autoRefresh = autoRefresh;
    }

    public BrokerListLoader createRequest(AppCache session, TradeSessionStore ts, TradeDefinitionCache bs) {
        // The selected trader's column ids and defaults feed withIds and withKeyNames, and the
        // stock portfolio definition's feed the alt variants. STOCK_PORTFOLIO is also the key that
        // StockPortfolioPresenter.sortPortfolio looks up in the selected column map.
        return BrokerListLoader.builder(
                session,
                bs.getStockPortfolioDefinition().getColumnDefinitions())
                .withIds(ts.getSelectedTrader().getStockPortfolioColumns().getColumns())
                .withKeyNames(ts.getSelectedTrader().getStockPortfolioColumns().getDefaults())
                .withAltIds(bs.getStockPortfolioDefinition().getColumns())
                .withAltKeyNames(bs.getStockPortfolioDefinition().getDefaults())
                .withCacheKey("STOCK_PORTFOLIO")
                .build();
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public StockPortfolioView view() {
        return view;
    }

    public StockPortfolioRequest table() {
        return StockPortfolioRequest.createDefault();
    }
}

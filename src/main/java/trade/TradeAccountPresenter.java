/*
 * Loads the list of tradable stocks for an account screen and hands it to a TradeAccountView on
 * the main thread. When the settings require it, load queues a network request; its listener
 * reports loading, the result, or on failure the list the repository already holds. Otherwise load
 * reads that local list on a background thread. Every delivered list first passes through
 * filterStocks, which removes the stocks hidden for the selected trader. setView must be called
 * before any result arrives, because each delivery path calls the view.
 */
package trade;

import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.network.RequestError;
import app.network.RequestQueue;
import app.trade.request.StockListListener;
import app.trade.request.StockListRequest;

import com.mirovel.android.core.configuration.model.TradeStock;
import com.mirovel.android.core.configuration.model.TradeStockList;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;

import core.MirovelCore;

import logging.ExecutorBase;

import java.util.List;

public class TradeAccountPresenter extends ExecutorBase {
    private SymbolRepository stocks;
    private TradeAccountView view;
    private RequestQueue router;
    private SettingsRequest settings;
    private StockListRequest repository;

    /**
     * Registered on the request in the constructor; filtering runs inside the callback, and only
     * the view call is posted to the main thread.
     */
    private StockListListener listener = new StockListListener() {
        @Override
        public void onEmpty() {
            executeOnMainThread(view::showLoading);
        }

        // A failed request is never shown as an error: the screen falls back to the stock list the
        // symbol repository holds, filtered the same way.
        @Override
        public void onFailure(RequestError error, int code, String errorBody) {
            final TradeStockList tradeStockList = filterStocks(stocks.getTradeStockList());

            executeOnMainThread(() -> deliverFallback(tradeStockList));
        }

        @Override
        public void onLoaded(TradeStockList data) {
            TradeStockList filteredStocks = filterStocks(data);
            executeOnMainThread(() -> deliverStocks(filteredStocks));
        }

        private void deliverStocks(TradeStockList filteredStocks) {
            view.showStocks(filteredStocks);
        }

        private void deliverFallback(TradeStockList tradeStockList) {
            view.showStocks(tradeStockList);
        }

    };

    public static TradeAccountPresenter create() {
        return TradeAccountComponentImpl.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setModule(new TradeAccountModule())
                .build()
                .get();
    }

    public static TradeAccountPresenter createWith(RequestQueue action,
                                                   StockListRequest repository,
                                                   TradeDefinitionCache prefs,
                                                   SymbolRepository stocks,
                                                   SettingsRequest contractSettings) {
        return new TradeAccountPresenter(action, repository, prefs, stocks, contractSettings);
    }

    protected TradeAccountPresenter(RequestQueue action,
                                    StockListRequest repository,
                                    TradeDefinitionCache prefs,
                                    SymbolRepository stocks,
                                    SettingsRequest contractSettings) {
        this.router = action;
        this.settings = contractSettings;

        this.repository = repository;
        this.stocks = stocks;
        this.repository.setListener(listener);
    }

    // Drops the stocks whose serial code is listed in the trader definition.
    private TradeStockList filterStocks(TradeStockList data) {
        // Filters only when a trader is selected and that trader has at least one hidden serial
        // code; otherwise the input list is returned unchanged. For example, hidden codes [A, B]
        // drop the stocks with serial A or B and keep C.
        if (!(TraderDefinition.isNullOrEmpty(MirovelCore.getServiceI().getSelectedTrader())
                || MirovelCore.getServiceI().getSelectedTrader().getHiddenSerialCodes().size() <= 0)) {
            List<String> serialCodeList = MirovelCore.getServiceI().getSelectedTrader().getHiddenSerialCodes();
            return TradeStockList.filter(data, tradeStock -> isAllowedStock(serialCodeList, tradeStock));
        }
        return data;
    }

    private static boolean isAllowedStock(List<String> serialCodeList, TradeStock stock) {
        return !serialCodeList.contains(stock.getSerialCode());
    }

    private void refreshStocks() {
        final TradeStockList tradeStockList = filterStocks(stocks.getTradeStockList());
        executeOnMainThread(() -> deliverStock(tradeStockList));
    }

    private void deliverStock(TradeStockList tradeStockList) {
        view.showStocks(tradeStockList);
    }

    /**
     * Chooses between the remote list and the locally held one based on the settings; both paths
     * end in view.showStocks.
     */
    public void load() {
        if (settings.isTradeStockListRequired()) {
            router.execute(repository);
        } else {
            executeInBackground(this::refreshStocks);
        }
    }

    public void setView(TradeAccountView view) {
        this.view = view;
    }
}

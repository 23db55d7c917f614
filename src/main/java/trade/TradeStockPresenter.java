/*
 * The constructor registers two listeners. The stock-detail request reports empty, loaded and
 * failed results, and the depth presenter reports snapshots whose levels are merged into the last
 * loaded detail. setSymbol() points both at a new symbol and drops any pending request and depth
 * subscription. refresh() then sends the detail request through the request queue.
 */
package trade;

import androidx.lifecycle.LifecycleOwner;

import app.config.SymbolRepository;
import app.network.RequestError;
import app.network.RequestQueue;
import app.trade.request.StockDetailListener;
import app.trade.request.StockDetailRequest;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeStockDetail;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixSnapshot;

import core.MirovelCore;

import logging.ExecutorBase;

import seldalix.DepthCallback;
import seldalix.DepthPresenter;

/**
 * Loads the trade detail (limits, lot, price steps) of one stock and reports it, with depth
 * updates, to its view on the main thread.
 */
public class TradeStockPresenter extends ExecutorBase {
    private SymbolRepository symbolResolver;
    private TradeStockView view;
    private RequestQueue action;
    private StockDetailRequest repository;
    private DepthPresenter viewModel;
    private TradeStockDetail stockDetail;

    private StockDetailListener stockListener = new StockDetailListener() {
        @Override
        public void onEmpty() {
            executeOnMainThread(view::showLoading);
        }

        @Override
        public void onLoaded(TradeStockDetail detail) {
            // Kept so later depth snapshots have a detail to update; until the first load,
            // snapshots are ignored.
            stockDetail = detail;
            executeOnMainThread(() -> view.showDetail(detail));
        }

        @Override
        public void onFailure(RequestError error) {
            executeOnMainThread(() -> view.showError(error));
        }
    };

    private DepthCallback depthListener = new DepthCallback() {
        @Override
        public void onReset() {
        }

        @Override
        public void onDataReceived(RequestError error, SeldaLixSnapshot data) {
            // Snapshots arriving before any detail has loaded, or with null data, are dropped.
            if (stockDetail != null && data != null) {
                // The loaded detail is changed in place, and the same object is handed again to
                // updateDetail.
                stockDetail.updateDepths(data.getLevels());
                executeOnMainThread(() -> view.updateDetail(stockDetail));
            }
        }
    };

    /**
     * Wires the presenter through TradeStockComponentImpl, with the core module as app component
     * and a TradeStockModule over the owner and view.
     */
    public static TradeStockPresenter create(LifecycleOwner owner, TradeStockView view) {
        return TradeStockComponentImpl.builder()
            .setAppComponent(MirovelCore.getCoreModule())
            .setModule(new TradeStockModule(owner, view))
            .build()
            .get();
    }

    public TradeStockPresenter(SymbolRepository symbolResolver, TradeStockView view, RequestQueue action,
                               StockDetailRequest repository, DepthPresenter viewModel) {
        this.symbolResolver = symbolResolver;
        this.view = view;
        this.action = action;
        this.repository = repository;
        this.viewModel = viewModel;
        // Both listeners are attached in the constructor, so results are reported from the first
        // request on.
        this.viewModel.setCallback(depthListener);
        this.repository.setListener(stockListener);
    }

    public void setSymbol(Symbol symbol) {
        // The caller's symbol object is itself updated from the repository entry for its cloud
        // code before being passed on.
        symbol.updateFromSymbol(symbolResolver.getSymbolByCode(symbol.getCloudCode()));
        repository.setSymbol(symbol);
        viewModel.changeSymbol(symbol);
        action.cancelRequest(repository);
        viewModel.unsubscribe();
    }

    public void refresh() {
        if (Symbol.isEmpty(repository.getSymbol())) {
            // Without a usable symbol the request is not sent, and the error is shown directly on
            // the calling thread rather than through executeOnMainThread.
            view.showError(RequestError.FAIL_PARAMETERS);
        } else {
            action.execute(repository);
        }
    }
}

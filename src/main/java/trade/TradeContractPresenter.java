/*
 * Shows a trade contract's details and manages a market depth subscription for it. setSymbol
 * resolves the symbol, points the detail request and depth presenter at it, cancels any pending
 * request and ends depth; reload then queues the detail request. A successful result is stored and
 * shown, and depth is requested only when streaming and depth are both flagged and the contract
 * grants depth permission. Depth updates merge their levels into the stored detail and refresh the
 * view. Both listeners are registered in the constructor.
 */
package trade;

import androidx.lifecycle.LifecycleOwner;

import app.config.SymbolRepository;
import app.network.RequestError;
import app.network.RequestQueue;
import app.trade.request.TradeStockDetailListener;
import app.trade.request.TradeStockDetailRequest;

import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeContractDetail;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixSnapshot;

import core.MirovelCore;

import logging.ExecutorBase;

import seldalix.DepthCallback;
import seldalix.DepthPresenter;

public class TradeContractPresenter extends ExecutorBase {
    private SymbolRepository symbolResolver;
    private TradeContractView view;
    private RequestQueue action;
    private TradeStockDetailRequest repository;
    private DepthPresenter viewModel;
    /**
     * Last successful detail, which depth updates write into; it stays null until the first
     * onSuccess.
     */
    private TradeContractDetail contractDetail;
    /**
     * Cleared by reload; together with depthRequired it decides whether onSuccess asks for depth.
     */
    private boolean streamingRequested;
    private boolean depthRequired = false;

    private TradeStockDetailListener contractListener = new TradeStockDetailListener() {
        @Override
        public void onNoData() {
            executeOnMainThread(view::showLoading);
        }

        @Override
        public void onSuccess(TradeContractDetail tradeContractDetail) {
            contractDetail = tradeContractDetail;
            executeOnMainThread(() -> deliverDetail(tradeContractDetail));

            // Depth is requested only when both flags are set and the contract grants depth
            // permission; every other case unsubscribes.
            if (!streamingRequested || !depthRequired) {
                hideDepth();
            } else if (contractDetail.getDepthPermission().isPermitted()) {
                applyDepthPermission();
            } else {
                hideDepth();
            }
        }

        @Override
        public void onError(RequestError error) {
            executeOnMainThread(() -> deliverError(error));
        }

        private void deliverDetail(TradeContractDetail tradeContractDetail) {
            view.showContract(tradeContractDetail);
        }

        private void deliverError(RequestError error) {
            view.showError(error);
        }
    };

    private DepthCallback depthListener = new DepthCallback() {

        @Override
        public void onReset() {

        }

        @Override
        public void onDataReceived(RequestError error, SeldaLixSnapshot data) {
            // Depth can arrive before any detail has loaded; then only the view refresh runs,
            // passing whatever contractDetail holds, possibly null.
            if (contractDetail != null) {
                contractDetail.updateDepths(data.getLevels());
            }
            executeOnMainThread(this::updateView);

            // When depth is not required, the subscription is dropped after the first update it
            // delivers.
            if (!depthRequired) {
                viewModel.unsubscribe();
            }
        }

        private void updateView() {
            view.updateContract(contractDetail);
        }
    };

    public static TradeContractPresenter create(LifecycleOwner owner, TradeContractView view) {
        return TradeContractComponentImpl.builder()
            .setAppComponent(MirovelCore.getCoreModule())
            .setModule(new TradeContractModule(owner, view))
            .build()
            .get();
    }

    public TradeContractPresenter(SymbolRepository symbolResolver,
                                  TradeContractView view,
                                  RequestQueue action,
                                  TradeStockDetailRequest repository,
                                  DepthPresenter viewModel) {
        this.symbolResolver = symbolResolver;

        this.view = view;
        this.action = action;
        this.viewModel = viewModel;

        this.repository = repository;

        this.viewModel.setCallback(depthListener);
        this.repository.setListener(contractListener);
    }

    /**
     * Passes a null permission when no detail has loaded yet.
     */
    private void applyDepthPermission() {
        ModulePermission depthPermission = contractDetail != null
                ? contractDetail.getDepthPermission() : null;
        viewModel.requestDepth(depthPermission);
    }

    private void loadContract() {
        // A missing or empty symbol is reported to the view as a parameter error on the current
        // thread, and no request is queued.
        if (Symbol.isEmpty(repository.getSymbol())) {
            view.showError(RequestError.FAIL_PARAMETERS);
        } else {
            action.execute(repository);
        }
    }

    private void hideDepth() {
        viewModel.unsubscribe();
    }

    public void reload() {
        streamingRequested = false;
        loadContract();
    }

    /**
     * Mutates the given Symbol in place from the repository entry found by its cloud code, so the
     * caller's object changes too. Loading does not start here; reload must follow.
     */
    public void setSymbol(Symbol symbol) {
        symbol.updateFromSymbol(symbolResolver.getSymbolByCode(symbol.getCloudCode()));

        repository.setSymbol(symbol);

        viewModel.changeSymbol(symbol);

        action.cancelRequest(repository);

        // Any depth subscription for the previous symbol is ended after the request is cancelled.
        viewModel.unsubscribe();
    }
}

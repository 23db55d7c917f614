/*
 * Loads the contract list for an order screen and shows it through a TradeOrderView on the main
 * thread. When the settings require it, load queues a network request; otherwise it uses the list
 * the symbol repository holds, and a failed request falls back to that same list. Every path ends
 * in setOrder, which keeps the latest list in the order field before posting it to the view.
 */
package trade;

import app.config.SettingsRequest;
import app.symboldata.SeldaLixRxAdapter;
import app.config.SymbolRepository;
import app.network.RequestError;
import app.network.RequestQueue;
import app.trade.request.ContractListListener;
import app.trade.request.ContractListRequest;

import com.mirovel.android.core.configuration.model.DerivativeProduct;
import com.mirovel.android.core.configuration.model.TradeContractList;

import core.MirovelCore;

import logging.ExecutorBase;

import java.util.ArrayList;
import java.util.List;

public class TradeOrderPresenter extends ExecutorBase {
    protected SymbolRepository source;
    protected TradeOrderView view;
    protected RequestQueue router;
    protected SettingsRequest settings;
    protected ContractListRequest repository;
    protected List<String> serialCodes;
    protected TradeContractList order;
    protected List<DerivativeProduct> stocks;

    /**
     * Registers orderListener here; field initializers run before the constructor body, so the
     * listener already exists.
     */
    protected TradeOrderPresenter(RequestQueue action, ContractListRequest repository, SymbolRepository stocks, SettingsRequest contractSettings) {
        this.router = action;
        this.repository = repository;

        this.repository.setListener(orderListener);

        this.serialCodes = new ArrayList<>();
        this.stocks = new ArrayList<>();
        this.settings = contractSettings;
        source = stocks;
    }

    public static TradeOrderPresenter create() {
        return TradeOrderComponentImpl.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setModule(new TradeOrderModule())
                .build()
                .get();
    }

    public static TradeOrderPresenter createWith(RequestQueue action, ContractListRequest repository, SymbolRepository stocks, SettingsRequest settings) {
        return new TradeOrderPresenter(action, repository, stocks, settings);
    }

    protected SeldaLixRxAdapter callback = new SeldaLixRxAdapter();

    protected ContractListListener orderListener = new ContractListListener() {
        @Override
        public void onEmpty() {
            executeOnMainThread(this::showLoadingView);
        }

        // Errors are never surfaced; the locally held list is delivered as if the request had
        // loaded it.
        @Override
        public void onFailure(RequestError error, int code, String errorBody) {
            onLoaded(source.getTradeContractList());
        }

        @Override
        public void onLoaded(TradeContractList data) {
            setOrder(data);
        }

        private void showLoadingView() {
            view.showLoading();
        }
    };

    private void deliverOrder(TradeContractList order) {
        view.showOrder(order);
    }

    /**
     * Stores the list on the calling thread and posts only the view update, so order is already
     * set when the view receives it.
     */
    protected void setOrder(TradeContractList data) {
        this.order = data;
        executeOnMainThread(() -> deliverOrder(data));
    }

    public void load() {
        if (settings.isTradeContractListRequired()) {
            router.execute(repository);
        } else {
            setOrder(source.getTradeContractList());
        }
    }

    /**
     * Must be set before load, because each delivery calls the view.
     */
    public void setView(TradeOrderView view) {
        this.view = view;
    }
}

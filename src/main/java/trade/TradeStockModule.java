/*
 * Holds the lifecycle owner and view for the stock detail screen and creates its detail request
 * and depth presenter on demand.
 */
package trade;

import androidx.lifecycle.LifecycleOwner;

import app.trade.request.StockDetailRequest;

import seldalix.DepthPresenter;

public class TradeStockModule {

    private LifecycleOwner owner;
    private TradeStockView listener;

    public TradeStockModule(LifecycleOwner owner, TradeStockView listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    /**
     * Builds from the owner argument, not the stored field; the component passes the stored one.
     */
    public DepthPresenter createViewModel(LifecycleOwner owner) {
        return DepthPresenter.create(null, owner, null);
    }

    public TradeStockView getListener() {
        return listener;
    }

    public StockDetailRequest getRepository() {
        return StockDetailRequest.create();
    }
}

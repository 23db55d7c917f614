package trade;

import androidx.lifecycle.j_2;

import app.trade.request.StockDetailRequest;

import seldalix.DepthPresenter;

/**
 * Holds the owner and view of the stock screen and creates its request and depth presenter.
 */
public class TradeStockModule {

    private j_2 owner;
    private TradeStockView listener;

    public TradeStockModule(j_2 owner, TradeStockView listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public j_2 getOwner() {
        return owner;
    }

    /**
     * The depth presenter receives only the owner; the other two arguments are null.
     */
    public DepthPresenter createViewModel(j_2 owner) {
        return DepthPresenter.create(null, owner, null);
    }

    public TradeStockView getListener() {
        return listener;
    }

    public StockDetailRequest getRepository() {
        return StockDetailRequest.create();
    }
}

package trade;

import androidx.lifecycle.j_2;

import app.trade.request.TradeStockDetailRequest;

import seldalix.DepthPresenter;

/**
 * Holds the owner and view of the contract screen and creates its request and depth presenter.
 */
public class  TradeContractModule {

    private j_2 owner;
    private TradeContractView view;

    public TradeContractModule(j_2 owner, TradeContractView view) {
        this.owner = owner;
        this.view = view;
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

    public TradeContractView getView() {
        return view;
    }

    public TradeStockDetailRequest getRepository() {
        return TradeStockDetailRequest.create();
    }
}

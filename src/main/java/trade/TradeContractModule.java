/*
 * Holds the lifecycle owner and view for the contract screen and creates its detail request and
 * depth presenter on demand.
 */
package trade;

import androidx.lifecycle.LifecycleOwner;

import app.trade.request.TradeStockDetailRequest;

import seldalix.DepthPresenter;

public class  TradeContractModule {

    private LifecycleOwner owner;
    private TradeContractView view;

    public TradeContractModule(LifecycleOwner owner, TradeContractView view) {
        this.owner = owner;
        this.view = view;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    /**
     * Uses the owner passed in rather than the stored field; the component passes the stored one.
     */
    public DepthPresenter createViewModel(LifecycleOwner owner) {
        return DepthPresenter.create(null, owner, null);
    }

    public TradeContractView getView() {
        return view;
    }

    public TradeStockDetailRequest getRepository() {
        return TradeStockDetailRequest.create();
    }
}

/*
 * Makes the parts that StockOrderScreenComponent wires into a ViopOrderPresenter: a form check
 * runnable, a TradeOrderPresenter over the given queue and lookups, a contract list request, the
 * modify validator and an order detail request. It keeps the view and modify type it was created
 * with. createOrderStorage returns that same view on every call, and createOrderValidator passes
 * the stored modify type on.
 */
package app.order;

import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.form.FormCheckRunnable;
import app.network.RequestQueue;
import app.trade.request.ContractListRequest;
import app.trade.request4.ViopModifyType;
import app.trade.request4.ViopOrderModifyRequest;
import app.trade.stockmodify.ViopModifyOrderRequest;
import trade.TradeOrderPresenter;

public class StockOrderModule {

    protected ViopOrderView view;
    protected ViopModifyType modifyType;

    public StockOrderModule(ViopOrderView view, ViopModifyType modifyType) {
        this.view = view;
        this.modifyType = modifyType;
    }

    /**
     * Package-private, so only code in app.order, such as OrderStateFactory, can call it.
     */
    FormCheckRunnable createOrderCheck() {
        return FormCheckRunnable.create();
    }

    public TradeOrderPresenter createOrderRequest(RequestQueue orderRequest,
                                                  ContractListRequest contractListRequest,
                                                  SymbolRepository symbolProvider,
                                                  SettingsRequest settingsPresenter) {
        return TradeOrderPresenter.createWith(orderRequest, contractListRequest, symbolProvider, settingsPresenter);
    }

    public ContractListRequest createOrderRepository() {
        return ContractListRequest.create();
    }

    public ViopOrderView createOrderStorage() {
        return view;
    }

    public ViopModifyOrderRequest createOrderValidator(TradeDefinitionCache tradeDefinitionCache, TradeSessionStore tradeSessionProvider){
        return ViopModifyOrderRequest.create(tradeDefinitionCache, tradeSessionProvider, modifyType);
    }

    public order.ViopOrderRequest<ViopOrderModifyRequest> createOrderLookup() {
        return order.ViopOrderRequest.createViopOrderDetailRequest();
    }
}

/*
 * Callbacks TradeStockDetailRequest uses to report a parsed contract detail, a missing reply, or a
 * request error.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.TradeContractDetail;

import app.network.RequestError;

public interface TradeStockDetailListener {
    void onSuccess(TradeContractDetail detail);

    void onNoData();

    void onError(RequestError error);
}

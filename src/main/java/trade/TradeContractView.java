/*
 * Screen callbacks for contract details: showContract receives a fresh result, and updateContract
 * runs after each depth update.
 */
package trade;

import app.network.RequestError;

import com.mirovel.android.core.configuration.model.TradeContractDetail;

public interface TradeContractView {
    void showLoading();

    void showError(RequestError error);

    void showContract(TradeContractDetail tradeContractDetail);

    void updateContract(TradeContractDetail contractDetail);
}

/*
 * Screen callbacks for a stock detail screen: loading, error, a full detail and an updated detail.
 */
package trade;

import app.network.RequestError;

import com.mirovel.android.core.configuration.model.TradeStockDetail;

public interface TradeStockView {
    void showLoading();

    void showError(RequestError error);

    void showDetail(TradeStockDetail stockDetail);

    void updateDetail(TradeStockDetail stockDetail);
}

/*
 * Screen callbacks that the order presenter invokes on the main thread.
 */
package trade;

import com.mirovel.android.core.configuration.model.TradeContractList;

public interface TradeOrderView {
    void showLoading();

    void showOrder(TradeContractList tradeOrder);
}

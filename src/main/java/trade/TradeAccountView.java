/*
 * Screen callbacks that the account presenter invokes on the main thread.
 */
package trade;

import com.mirovel.android.core.configuration.model.TradeStockList;

public interface TradeAccountView {
    void showLoading();

    void showStocks(TradeStockList tradeStockList);
}

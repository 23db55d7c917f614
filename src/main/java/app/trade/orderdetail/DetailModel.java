/*
 * Turns a daily order into name/value rows for a detail screen and passes them to a listener in
 * one call on the caller's thread. requestDetail looks up the selected trader, picks its stock or
 * VİOP daily-order tabs by the order's type, and finds the tab by id. It then maps each detail key
 * to a row.
 */
package app.trade.orderdetail;

import com.mirovel.android.core.configuration.model.ColumnItem;
import com.mirovel.android.core.configuration.trademodel.TabDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import core.MirovelCore;

/**
 * Builds an order's detail rows from the `details` keys of its daily-order tab: each row is the
 * column's display name and the order's value for that key.
 */
public class DetailModel {
    private final DailyOrderDisplay order;
    private final DetailListener listener;
    private final String tabId;

    public DetailModel(DailyOrderDisplay order, DetailListener listener, String tabId) {
        this.order = order;
        this.listener = listener;
        this.tabId = tabId;
    }

    public void requestDetail() {
        TraderDefinition trader = MirovelCore.getServiceI().getSelectedTrader();
        // Any order that is not a StockDailyOrder is looked up against the VİOP tabs.
        TabDefinition tab = (order instanceof StockDailyOrder ? trader.getStockDailyOrders() : trader.getViopDailyOrders()).getTab(tabId);
        List<NameValue> details = new ArrayList<>();
        // A missing tab or a missing details list still calls the listener, with an empty list.
        if (tab != null && tab.getDetails() != null) {
            for (String key : tab.getDetails()) {
                ColumnItem column = tab.getColumnDefinitions() != null ? tab.getColumnDefinitions().getByKey(key) : null;
                // A missing or empty column falls back to the raw key as the row name. For
                // example, a key price with no column definition gives the row (price, the order's
                // value for price).
                String name = column != null && !ColumnItem.isEmpty(column) ? column.getDisplayName() : key;
                details.add(NameValue.create(name, order.getData(key)));
            }
        }
        listener.onDetails(details);
    }
}

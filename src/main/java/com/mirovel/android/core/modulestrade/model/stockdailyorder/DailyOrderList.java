/*
 * Holds the orders parsed from one response; getOrders hands out the live list, not a copy.
 */
package com.mirovel.android.core.modulestrade.model.stockdailyorder;

import java.util.ArrayList;
import java.util.List;

public class DailyOrderList {

    protected List<StockDailyOrder> orders = new ArrayList<>();

    public List<StockDailyOrder> getOrders() {
        return orders;
    }
}

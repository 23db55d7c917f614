/*
 * Holds parsed orders in a list that starts empty; getOrders returns that list itself, not a copy.
 */
package com.mirovel.android.core.modulestrade.model.viopdailyorder;

import java.util.ArrayList;
import java.util.List;

public class ViopDailyOrderList {
    protected List<ViopDailyOrder> orders = new ArrayList<>();

    protected ViopDailyOrderList() {

    }

    public List<ViopDailyOrder> getOrders() {
        return orders;
    }
}

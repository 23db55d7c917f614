/*
 * Pairs a TraderLoginField with a label string, both fixed in the constructor since nothing sets
 * them later.
 */
package com.mirovel.android.core.modulestrade.model;

import com.mirovel.android.core.configuration.trademodel.TraderLoginField;

public class TradeModelHolder {
    private String label;
    private TraderLoginField tradeModel;

    public TradeModelHolder(TraderLoginField traderLoginField, String str) {
        this.tradeModel = traderLoginField;
        this.label = str;
    }

    public TraderLoginField getField() {
        return this.tradeModel;
    }

    public String getLabel() {
        return this.label;
    }
}

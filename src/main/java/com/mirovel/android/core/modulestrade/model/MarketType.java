/*
 * Numbers the market types as ALL=1, STOCK=2, VIOP=3 and NONE=-1, and turns a stored integer back
 * into its type.
 */
package com.mirovel.android.core.modulestrade.model;

public enum MarketType {

    ALL(1), STOCK(2), VIOP(3), NONE(-1);

    private int value;

    private MarketType(int value) {
        this.value = value;
    }

    /**
     * Scans the values in declaration order. Any number without a match, such as 7, falls back to
     * NONE, and so does -1.
     */
    public static MarketType fromValue(int value) {
        for (MarketType item : values()) {
            if (value == item.value) {
                return item;
            }
        }
        return NONE;
    }

    public int getValue() {
        return this.value;
    }
}

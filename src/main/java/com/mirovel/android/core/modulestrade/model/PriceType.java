/*
 * Pairs each price type with a short code and a Turkish display label. EMPTY, whose code and label
 * are both empty, serves as the "no type" result.
 */
package com.mirovel.android.core.modulestrade.model;

import java.util.ArrayList;
import java.util.List;

public enum PriceType {

    BUY_PRICE("BUY", "Alış"), SELL_PRICE("SELL", "Satış"), LAST_PRICE("LAST", "Son Fiyat"), EMPTY("", "");

    private String code;
    private String label;

    private PriceType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Returns a fresh list on each call, holding only the three real price types and never EMPTY.
     */
    public static List<PriceType> selectable() {
        List<PriceType> types = new ArrayList<>();
        types.add(BUY_PRICE);
        types.add(SELL_PRICE);
        types.add(LAST_PRICE);

        return types;
    }

    /**
     * Matches codes exactly. A null or unknown code returns EMPTY, and so does "", since that is
     * EMPTY's own code.
     */
    public static PriceType fromCode(String code) {
        for (int i = 0; i < PriceType.values().length; i++) {
            if (PriceType.values()[i].getCode().equals(code)) {
                return PriceType.values()[i];
            }
        }
        return EMPTY;
    }

    public static boolean isEmptyType(PriceType transactionType) {
        return transactionType == EMPTY;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the same text as getLabel.
     */
    public String getName() {
        return label;
    }
}

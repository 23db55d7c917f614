/*
 * Maps short order codes to order kinds, each paired with a display resource from ZalroRen; parse
 * turns a raw code into one of these constants and never returns null.
 */
package com.mirovel.android.core.modulestrade.model;

import app.util.StringUtils;
import app.zalroren.ZalroRen;

public enum OrderType {
    EMPTY("-", ZalroRen.dash),
    BUY("A", ZalroRen.buyLabel),
    SELL("S", ZalroRen.sellLabel),
    CANCEL("\u0130", ZalroRen.cancelRequestLabel),
    OPEN_SALE("AS", ZalroRen.buySellLabel),
    OTHER("", ZalroRen.dash);

    private String category;
    private String code;

    private OrderType(String str, String str2) {
        this.code = str;
        this.category = str2;
    }

    /**
     * Matching ignores case and comes first, then the first letter is tried; null or empty input
     * stays EMPTY. For example "as" gives OPEN_SALE, "Axy" gives BUY through the letter fallback,
     * and "X" stays EMPTY.
     */
    public static OrderType parse(String str) {
        OrderType orderType = EMPTY;
        if (str != null && str.length() > 0) {
            for (OrderType orderType2 : values()) {
                if (str.toUpperCase().equals(orderType2.getCode().toUpperCase())) {
                    orderType = orderType2;
                }
            }
        }
        // Fall back to the first letter for codes not listed above
        if (orderType == EMPTY && StringUtils.isNotEmpty(str)) {
            if (str.startsWith("A") || str.startsWith("a")) {
                orderType = BUY;
            } else if (str.startsWith("S") || str.startsWith("s")) {
                orderType = SELL;
            }
        }
        return orderType;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCode() {
        return this.code;
    }
}

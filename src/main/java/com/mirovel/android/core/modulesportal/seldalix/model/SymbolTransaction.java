/*
 * Holds one trade row as display strings, with a numeric sequence used for ordering;
 * SeldaLixRequestParser fills the fields directly and then calls sanitize.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

import app.util.StringUtils;

import com.mirovel.android.core.modulestrade.model.OrderType;

public class SymbolTransaction {
    protected String time = "-";
    protected String priceDisplay = "-";
    protected String amountDisplay = "-";
    protected String buyerCode = "-";
    protected String buyerName = "-";
    protected String sellerCode = "-";
    protected String sellerName = "-";
    protected OrderType direction = OrderType.EMPTY;
    /**
     * Number built from the digits of time; the parser sorts trades by it.
     */
    protected int sequence;

    public String getAmountDisplay() {
        return amountDisplay;
    }

    public OrderType getDirection() {
        return direction;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public String getTime() {
        return time;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Replaces each blank string field with "-" so the getters return "-" rather than blank text;
     * direction and sequence are left as they are.
     */
    protected void sanitize() {
        if (StringUtils.isBlank(time)) {
            time = "-";
        }

        if (StringUtils.isBlank(priceDisplay)) {
            priceDisplay = "-";
        }

        if (StringUtils.isBlank(amountDisplay)) {
            amountDisplay = "-";
        }

        if (StringUtils.isBlank(buyerCode)) {
            buyerCode = "-";
        }

        if (StringUtils.isBlank(buyerName)) {
            buyerName = "-";
        }

        if (StringUtils.isBlank(sellerCode)) {
            sellerCode = "-";
        }

        if (StringUtils.isBlank(sellerName)) {
            sellerName = "-";
        }
    }

    @Override
    public String toString() {
        return "";
    }

}

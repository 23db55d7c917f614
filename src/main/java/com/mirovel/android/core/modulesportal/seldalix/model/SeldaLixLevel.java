/*
 * Holds one row of buy and sell figures as display strings, with a live set and a delayed set for
 * amount, order count and update time. The public constructor copies both sides from two
 * SeldaLixLevelSingle objects and sets isDelayed if either side is delayed. It then runs
 * validateResults, so every string field ends up non-empty. The OrDelayed getters choose between
 * the delayed and live value by that one flag, so both sides switch together, while the value
 * fields have no delayed counterpart.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

import app.util.StringUtils;

import org.parceler.Parcel;

@Parcel
public class SeldaLixLevel {

    /**
     * Shared instance built by the no-arg constructor: live strings are "-", delayed strings are
     * null, flags are false and digitCount is 0.
     */
    public static final SeldaLixLevel EMPTY = new SeldaLixLevel();

    public String getAmountBuy() {
        return amountBuy;
    }

    /**
     * Example: with isDelayed true this returns amountBuyDelayed even when amountBuy is set. On
     * instances not built from two sides, such as EMPTY, the delayed value can be null.
     */
    public String getAmountBuyOrDelayed() {
        return isDelayed ? amountBuyDelayed : amountBuy;
    }

    public String getAmountSell() {
        return amountSell;
    }

    public String getAmountSellOrDelayed() {
        return isDelayed ? amountSellDelayed : amountSell;
    }

    public String getLastUpdateBuy() {
        return lastUpdateBuy;
    }

    public String getLastUpdateBuyOrDelayed() {
        return isDelayed ? lastUpdateBuyDelayed : lastUpdateBuy;
    }

    public String getLastUpdateSell() {
        return lastUpdateSell;
    }

    public String getLastUpdateSellOrDelayed() {
        return isDelayed ? lastUpdateSellDelayed : lastUpdateSell;
    }

    public String getOrderCountBuy() {
        return orderCountBuy;
    }

    public String getOrderCountBuyOrDelayed() {
        return isDelayed ? orderCountBuyDelayed : orderCountBuy;
    }

    public String getOrderCountSell() {
        return orderCountSell;
    }

    public String getOrderCountSellOrDelayed() {
        return isDelayed ? orderCountSellDelayed : orderCountSell;
    }

    public String getValueBuy() {
        return valueBuy;
    }

    public String getValueSell() {
        return valueSell;
    }

    public boolean isBuyUpdated() {
        return isBuyUpdated;
    }

    public boolean isSellUpdated() {
        return isSellUpdated;
    }

    public boolean isDelayed() {
        return isDelayed;
    }

    protected String lastUpdateBuy = "-";
    protected String lastUpdateSell = "-";


    protected String amountBuy = "-";


    protected String amountSell = "-";


    protected String orderCountBuy = "-";


    protected String orderCountSell = "-";


    protected String valueBuy = "-";


    protected String valueSell = "-";


    /**
     * Neither constructor sets buyHash or sellHash, so they stay 0 unless assigned from outside
     * this class; both are parcelled as longs.
     */
    protected long buyHash;


    protected long sellHash;


    protected boolean isBuyUpdated = false;


    protected boolean isSellUpdated = false;


    /**
     * Nullable so the parcel can carry an absent value. The no-arg constructor sets it to 0, while
     * the two-sided constructor does not call it and leaves it null.
     */
    protected Integer digitCount;


    protected String lastUpdateBuyDelayed;


    protected String lastUpdateSellDelayed;


    protected String amountBuyDelayed;


    protected String amountSellDelayed;


    protected String orderCountBuyDelayed;


    protected String orderCountSellDelayed;


    /**
     * One switch for every OrDelayed getter; the two-sided constructor sets it as buy.isDelayed()
     * OR sell.isDelayed().
     */
    protected boolean isDelayed;

    /**
     * The parcel reader builds instances through this constructor before overwriting every field.
     */
    protected SeldaLixLevel(){
        digitCount = 0;
    }

    public SeldaLixLevel(SeldaLixLevelSingle buy, SeldaLixLevelSingle sell) {
        this.lastUpdateBuy = buy.getUpdateTime();
        this.lastUpdateSell = sell.getUpdateTime();

        this.lastUpdateBuyDelayed = buy.getUpdateTimeDelayed();
        this.lastUpdateSellDelayed = sell.getUpdateTimeDelayed();

        this.amountBuy = buy.getAmountDisplay();
        this.amountSell = sell.getAmountDisplay();

        this.orderCountBuy = buy.getQuantityDisplay();
        this.orderCountSell = sell.getQuantityDisplay();

        this.valueBuy = buy.getPriceDisplay();
        this.valueSell = sell.getPriceDisplay();

        this.isBuyUpdated = buy.isUpdated();
        this.isSellUpdated = sell.isUpdated();

        this.amountBuyDelayed = buy.getAmountDisplayDelayed();
        this.amountSellDelayed = sell.getAmountDisplayDelayed();

        this.orderCountBuyDelayed = buy.getQuantityDisplayDelayed();
        this.orderCountSellDelayed = sell.getQuantityDisplayDelayed();

        // Example: a delayed buy side and a live sell side give true, so the sell side also
        // reports its delayed figures.
        this.isDelayed = buy.isDelayed() || sell.isDelayed();

        // Runs last, so null or empty strings copied from either side become "-" and these getters
        // never return null for them.
        validateResults();
    }

    // Replaces missing values with the "-" placeholder
    protected void validateResults() {
        // Applied to all fourteen string fields, live and delayed, on both sides. The parcel
        // reader does not call it, so values restored from a parcel keep whatever was written.
        if (StringUtils.isNullOrEmpty(lastUpdateBuy)) {
            lastUpdateBuy = "-";
        }

        if (StringUtils.isNullOrEmpty(lastUpdateBuyDelayed)) {
            lastUpdateBuyDelayed = "-";
        }

        if (StringUtils.isNullOrEmpty(amountBuy)) {
            amountBuy = "-";
        }

        if (StringUtils.isNullOrEmpty(valueBuy)) {
            valueBuy = "-";
        }

        if (StringUtils.isNullOrEmpty(orderCountBuy)) {
            orderCountBuy = "-";
        }

        if (StringUtils.isNullOrEmpty(amountBuyDelayed)) {
            amountBuyDelayed = "-";
        }

        if (StringUtils.isNullOrEmpty(orderCountBuyDelayed)) {
            orderCountBuyDelayed = "-";
        }

        if (StringUtils.isNullOrEmpty(lastUpdateSell)) {
            lastUpdateSell = "-";
        }

        if (StringUtils.isNullOrEmpty(lastUpdateSellDelayed)) {
            lastUpdateSellDelayed = "-";
        }

        if (StringUtils.isNullOrEmpty(amountSell)) {
            amountSell = "-";
        }

        if (StringUtils.isNullOrEmpty(valueSell)) {
            valueSell = "-";
        }

        if (StringUtils.isNullOrEmpty(orderCountSell)) {
            orderCountSell = "-";
        }

        if (StringUtils.isNullOrEmpty(amountSellDelayed)) {
            amountSellDelayed = "-";
        }

        if (StringUtils.isNullOrEmpty(orderCountSellDelayed)) {
            orderCountSellDelayed = "-";
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        return stringBuilder.toString();
    }
}

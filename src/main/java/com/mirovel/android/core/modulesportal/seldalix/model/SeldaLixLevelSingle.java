/*
 * Holds one side of a level: a key, a raw amount, quantity and price, their display strings, an
 * update time, and delayed versions of amount, quantity and update time. Its getters feed the
 * two-sided SeldaLixLevel constructor, which reads only the display strings, the update times and
 * the flags. hashCode combines the key, update time, price text and amount text. When isDelayed is
 * set, it uses the delayed update time and delayed amount text instead.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

import app.util.StringUtils;

import org.parceler.Parcel;

@Parcel
public class SeldaLixLevelSingle {

    /**
     * Shared instance with key "", update time and display strings "-", numbers 0 and delayed
     * strings null.
     */
    public static final SeldaLixLevelSingle EMPTY = new SeldaLixLevelSingle();

    public int getAmount() {
        return amount;
    }

    public int getAmountDelayed() {
        return amountDelayed;
    }

    public String getAmountDisplay() {
        return amountDisplay;
    }

    public String getAmountDisplayDelayed() {
        return amountDisplayDelayed;
    }

    public String getKey() {
        return key;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getQuantityDelayed() {
        return quantityDelayed;
    }

    public String getQuantityDisplay() {
        return quantityDisplay;
    }

    public String getQuantityDisplayDelayed() {
        return quantityDisplayDelayed;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateTimeDelayed() {
        return updateTimeDelayed;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    /**
     * This single side's flag; SeldaLixLevel combines both sides' flags with OR.
     */
    public boolean isDelayed() {
        return isDelayed;
    }

    /**
     * Emptiness is judged by updateTime alone through StringUtils.isEmptyValue; no other field is
     * checked.
     */
    public boolean isEmpty() {
        return StringUtils.isEmptyValue(updateTime);
    }

    protected String key       = "";
    protected String updateTime  = "-";
    protected int amount = 0;
    protected double price;
    protected int quantity = 0;
    protected String priceDisplay = "-";
    protected String amountDisplay = "-";
    protected String quantityDisplay = "-";
    protected boolean isUpdated = false;
    protected boolean isDelayed = false;
    /**
     * The delayed fields have no initializer, so the ints default to 0 and the strings to null
     * until set.
     */
    protected int    amountDelayed;
    protected String amountDisplayDelayed;
    protected int    quantityDelayed;
    protected String quantityDisplayDelayed;
    protected String updateTimeDelayed;

    protected SeldaLixLevelSingle() {

    }

    /**
     * Calls the no-arg constructor first, then overrides only key.
     */
    protected SeldaLixLevelSingle(String key){
        this();
        this.key = key;
    }

    @Override
    public int hashCode() {
        // Example: with isDelayed true, two objects that differ only in live amountDisplay hash
        // the same, because only the delayed text is summed. The sum wraps around on int overflow.
        if (isDelayed) {
            return key.hashCode() + updateTimeDelayed.hashCode() + priceDisplay.hashCode() + amountDisplayDelayed.hashCode();
        } else {
            return key.hashCode() + updateTime.hashCode() + priceDisplay.hashCode() + amountDisplay.hashCode();
        }
    }
}

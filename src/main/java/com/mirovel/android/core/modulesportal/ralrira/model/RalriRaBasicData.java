/*
 * Holds the price figures of one item as display strings, plus the direction of their last change.
 * update(RalriRaData) copies type, time and the buy and sell prices from a RalriRaData.
 * update(JSONObject) refreshes the price strings and compares the new last price and the current
 * time with the values kept from the previous call. beforeLast and beforeUpdate carry state
 * between calls, so the first update(JSONObject) call only seeds them.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import logging.ChangeDirection;

import org.json.JSONObject;
import org.parceler.Parcel;

import format.number.NumberUtils;
import format.number.FormattedNumber;

@Parcel
public class RalriRaBasicData {
    /**
     * -1 means no earlier last price is known yet; the first update(JSONObject) replaces it with
     * the parsed price.
     */
    protected double beforeLast = -1;
    /**
     * -1 means no earlier time value is known yet, so the first update(JSONObject) never sets
     * isUpdated.
     */
    protected int beforeUpdate = -1;
    protected int type = 0;
    protected String lastPrice = "";
    protected String dailyDifferencePercentage = "-";
    protected String dailyDifference = "";
    protected String time = "-";
    protected String buyPrice = "-";
    protected String sellPrice = "-";
    protected ChangeDirection updateDirection = ChangeDirection.NEUTRAL;
    protected ChangeDirection dailyChangeDirection = ChangeDirection.NEUTRAL;
    protected boolean isUpdated = false;

    public double getBeforeLast() {
        return beforeLast;
    }

    public int getBeforeUpdate() {
        return beforeUpdate;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public ChangeDirection getDailyChangeDirection() {
        return dailyChangeDirection;
    }

    public String getDailyDifference() {
        return dailyDifference;
    }

    public String getDailyDifferencePercentage() {
        return dailyDifferencePercentage;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public ChangeDirection getUpdateDirection() {
        return updateDirection;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void update(JSONObject jsonObject) {
        lastPrice = jsonObject.optString("");
        dailyDifferencePercentage = jsonObject.optString("");
        dailyDifference = jsonObject.optString("");
        dailyChangeDirection = ChangeDirection.signOf(FormattedNumber.fromString(dailyDifference).getValue());
        updateDirection = ChangeDirection.signOf(FormattedNumber.fromString(dailyDifference).getValue());

        double currentlast = FormattedNumber.fromString(lastPrice).getValue();
        // On the first call beforeLast is still -1, so it is seeded with the current price before
        // the comparison below.
        if (beforeLast == -1) {
            beforeLast = currentlast;
        }
        // This replaces the direction set from the daily difference above. On the first call both
        // arguments are the same parsed price.
        updateDirection = ChangeDirection.compare(beforeLast, currentlast);
        beforeLast = currentlast;

        // Time text turned into a number; "-" placeholders count as zero
        int currentUpdate = NumberUtils.toInt(time.replace(":", "").replace("-", "0"));

        // True only when an earlier time exists and differs: a previous 1430 against a current
        // 1431 gives true, and a first call with beforeUpdate -1 gives false.
        if ((beforeUpdate != -1) && (beforeUpdate != currentUpdate)) {
            isUpdated = true;
        } else {
            isUpdated = false;
        }
        beforeUpdate = currentUpdate;
        dailyChangeDirection = ChangeDirection.signOf(FormattedNumber.fromString(dailyDifference).getValue());

    }

    public void update(RalriRaData ralriRaData) {
        type = ralriRaData.getType();
        time = ralriRaData.getSubTitle();
        // The buy price comes from the "buy" entry of the item's data map, and getValue turns a
        // missing or empty entry into "-".
        buyPrice = ralriRaData.getValue("buy");
        sellPrice = ralriRaData.getValue("");

    }

}

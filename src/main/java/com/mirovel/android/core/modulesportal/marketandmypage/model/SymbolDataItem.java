/*
 * Extends Symbol with live market data for one symbol row: last price, daily change strings, value
 * and direction, update time, state flags and a map of column values. Instances come from a
 * Symbol, with every market field reset, or from JSON, whose constructor runs a first
 * updateDataFromJSONObject. Each call to that method copies all JSON keys into dataMap. When a key
 * it checks is present, the call also reparses price, change and time and compares them with the
 * previous values to set isUpdated and updateDirection. updateCount counts these calls and gates
 * the comparison.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.model;

import logging.ChangeDirection;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.parceler.Parcel;

import app.util.StringUtils;
import format.number.FormattedNumber;

@Parcel
public class SymbolDataItem extends Symbol {

    private static final String TAG = SymbolDataItem.class.getSimpleName();
    /**
     * Shared instance built from Symbol.EMPTY; it has the same setters as any other item, so
     * changes to it are seen by every user.
     */
    public static final SymbolDataItem EMPTY = new SymbolDataItem(Symbol.EMPTY, 500);
    protected Map<String, String> dataMap;
    protected int updateCount;
    protected String lastUpdateDisplay;
    protected double last;
    protected String dailyChangePercentageString;
    protected String dailyChangeString;
    protected double dailyChange;
    protected int lastUpdateTime;
    protected ChangeDirection dailyChangeDirection;
    protected float percentageRate;
    protected float percentageTier;
    protected boolean isUpdated;
    protected boolean isUpdateStatusChanged;
    protected ChangeDirection updateDirection;
    protected boolean hasSignalData = false;
    protected int priority;
    /**
     * isDelayed starts true and hasSignalData false. These initializers run after the Symbol
     * constructor and before each constructor body.
     */
    protected boolean isDelayed = true;

    protected SymbolDataItem() {
        this.dataMap = new HashMap<>();
        this.updateDirection = ChangeDirection.NEUTRAL;
        this.dailyChangeDirection = ChangeDirection.NEUTRAL;
    }

    public static SymbolDataItem createFromJSONObject(JSONObject json, int priority) {
        return new SymbolDataItem(json, priority, false);
    }

    public static SymbolDataItem createFromSymbol(Symbol symbol, int priority) {
        return new SymbolDataItem(symbol, priority);
    }

    public double getDailyChange() {
        return dailyChange;
    }

    public ChangeDirection getDailyChangeDirection() {
        return dailyChangeDirection;
    }

    public String getDailyDifference() {
        return this.dailyChangeString;
    }

    /**
     * Without a column id the lookup is skipped. The value found is trimmed, and a null result or
     * one for which StringUtils.hasText is false comes back as "-".
     */
    public String getData(String columnId) {
        String data = "";
        if (StringUtils.hasText(columnId)) {
            data = dataMap.get(columnId);
        }

        if (data != null) {
            data = data.trim();
        }

        if (!StringUtils.hasText(data)) {
            data = "-";
        }

        return data;
    }

    public String getLastDisplay() {
        return FormattedNumber.fromDouble(last).getPlainString();
    }

    public String getLastUpdate() {
        return this.lastUpdateDisplay;
    }

    public int getLastUpdateInteger() {
        return this.lastUpdateTime;
    }

    public String getPercentageDailyDifference() {
        return this.dailyChangePercentageString;
    }

    public float getPercentageRate() {
        return this.percentageRate;
    }

    public float getPercentageTier() {
        return this.percentageTier;
    }

    public int getPriority() {
        return priority;
    }

    public ChangeDirection getUpdateDirection() {
        return this.updateDirection;
    }

    public boolean hasSignalData() {
        return this.hasSignalData;
    }

    public boolean isDelayed() {
        return isDelayed;
    }

    public boolean isUpdateStatusChanged() {
        return isUpdateStatusChanged;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    /**
     * Existing entries win: only keys missing from dataMap are copied, and nothing happens while
     * dataMap is null.
     */
    public void mergeIfNotContains(Map<String, String> data) {
        if (this.dataMap != null) {
            for (Map.Entry<String, String> e : data.entrySet()) {
                if (!this.dataMap.containsKey(e.getKey())) {
                    this.dataMap.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public void setData(String columnId, String value) {
        if (this.dataMap != null) {
            this.dataMap.put(columnId, value);
        }
    }

    public void setHasSignalData(boolean hasSignalData) {
        this.hasSignalData = hasSignalData;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void updateDataFromJSONObject(JSONObject json) {
        if (dataMap == null) dataMap = new HashMap<>();
        // isUpdated as it was on entry, so the end of the method can tell whether it flipped.
        boolean canSignal = isUpdated;

        Iterator<?> keys = json.keys();
        // Each value is stored as a string via optString. Keys in this JSON overwrite earlier
        // values, and keys absent from it keep theirs.
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = json.optString(key, "");
            dataMap.put(key, value);
        }

        // An absent flag reads as false, so the item is then treated as delayed.
        this.isDelayed = !json.optBoolean("", false);
        if (json.has("")) {
            double oldLast = last;
            int oldLastUpdateTime = lastUpdateTime;
            lastUpdateDisplay = json.optString("", "-");
            last = FormattedNumber.fromString(json.optString("", "0")).getValue();
            dailyChangePercentageString = json.optString("", "-");
            dailyChangeString = json.optString("", "-");
            String dailyChangeInfo;
            // Picks which change string feeds dailyChange, preferring the percentage string over
            // the absolute one.
            if ("".equals(dailyChangePercentageString)) {
                if ("".equals(dailyChangeString)) {
                    dailyChangeInfo = "";
                } else {
                    dailyChangeInfo = dailyChangeString;
                }
            } else {
                dailyChangeInfo = dailyChangePercentageString;
            }

            dailyChange = FormattedNumber.fromString(dailyChangeInfo).getValue();
            // The time text becomes a comparable integer: "12:34:56" gives 123456, and "--:--"
            // gives 0. Any other non-digit character makes Integer.parseInt throw
            // NumberFormatException.
            lastUpdateTime = Integer.parseInt(json.optString("", "0").replace(":", "").replace("-", "0"));

            // Only a strictly later time counts as an update. The price then sets the direction:
            // lower is NEGATIVE, higher POSITIVE, equal NEUTRAL, while a non-later time leaves
            // updateDirection as it was. An item whose count started at 0 is never flagged on its
            // first call.
            if (updateCount > 0) {
                isUpdated = lastUpdateTime > oldLastUpdateTime;
                if (isUpdated) {
                    if (last < oldLast) {
                        updateDirection = ChangeDirection.NEGATIVE;
                    } else if (last > oldLast) {
                        updateDirection = ChangeDirection.POSITIVE;
                    } else {
                        updateDirection = ChangeDirection.NEUTRAL;
                    }
                }
            } else {
                isUpdated = false;
                updateDirection = ChangeDirection.NEUTRAL;
            }
            if (dailyChange > 0) {
                dailyChangeDirection = ChangeDirection.POSITIVE;
            } else if (dailyChange < 0) {
                dailyChangeDirection = ChangeDirection.NEGATIVE;
            } else {
                dailyChangeDirection = ChangeDirection.NEUTRAL;
            }
        } else {
            lastUpdateDisplay = json.optString("", "-");
            this.updateNoData();
        }
        // Raised whenever isUpdated differs from its value on entry; this method never clears it.
        if (isUpdated != canSignal) isUpdateStatusChanged = true;
        // Counted on every call, whether or not the checked key was present.
        updateCount++;
    }

    public void updateNoData() {
        isUpdated = false;
    }

    public static SymbolDataItem createFromJSONObject(JSONObject json, int priority, boolean hasPreviousUpdate) {
        return new SymbolDataItem(json, priority, hasPreviousUpdate);
    }

    /**
     * dataMap is not created here because updateDataFromJSONObject creates it when null. With
     * hasPreviousUpdate the count starts at 1, so even this first update is compared against the
     * fields' prior values.
     */
    private SymbolDataItem(JSONObject json, int priority, boolean hasPreviousUpdate) {
        super(json);
        this.updateCount = hasPreviousUpdate ? 1 : 0;
        this.updateDirection = ChangeDirection.NEUTRAL;
        this.priority = priority;
        updateDataFromJSONObject(json);
    }

    /**
     * Copies the Symbol part and resets every market field. With updateCount at 0, the next JSON
     * update will not be flagged as updated.
     */
    public SymbolDataItem(Symbol symbol, int priority) {
        super(symbol);
        this.priority = priority;
        this.last = 0D;
        this.lastUpdateTime = 0;
        this.dailyChangePercentageString = "";
        this.dailyChange = 0D;
        this.dailyChangeString = "";
        this.updateCount = 0;
        this.lastUpdateDisplay = "-";
        this.isUpdated = false;
        this.isUpdateStatusChanged = false;
        this.dailyChangeDirection = ChangeDirection.NEUTRAL;
        this.updateDirection = ChangeDirection.NEUTRAL;
        this.dataMap = new HashMap<>();
    }
}

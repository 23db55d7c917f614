/*
 * Holds one split record: a date, a code, right and bonus issue amounts, a dividend, a ratio, a
 * split flag and a string map of extra fields. It is built either from short JSON keys or from
 * explicit values.
 */
package com.mirovel.android.core.modulesportal.split.model;

import java.util.HashMap;
import java.util.Map;

import app.util.date.LocalizedDate;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import json.JsonMerger;

@Parcel
public class SplitData {

    protected LocalizedDate date;
    protected boolean isSplitted;
    protected String cloudCode;
    protected double rightIssues;
    protected double bonusIssues;
    protected double dividend;
    protected double ratio;

    protected Map<String, String> data = new HashMap<>();

    /**
     * The int dividend is widened to double, so create(date, code, 0, 0, 5, 1f, true) stores a
     * dividend of 5.0. Both overloads start with an empty data map.
     */
    public static SplitData create(LocalizedDate date, String cloudCode, double rightIssues, double bonusIssues, int dividend, float ratio, boolean isSplitted) {
        return new SplitData(date, cloudCode, rightIssues, bonusIssues, dividend, ratio, isSplitted);
    }

    public static SplitData create(LocalizedDate date, String cloudCode, double rightIssues, double bonusIssues, double dividend, float ratio, boolean isSplitted) {
        return new SplitData(date, cloudCode, rightIssues, bonusIssues, dividend, ratio, isSplitted);
    }

    /**
     * "d", "co" and "s" are required and throw JSONException when missing, while "ri", "bi", "di"
     * and "r" fall back to 0. Any nonzero "s" marks the record as split. data is replaced by what
     * JsonMerger.merge builds from the whole object.
     */
    public static SplitData createFromJSON(JSONObject jsonObject) throws JSONException {
        SplitData splitData = new SplitData();
        splitData.date = LocalizedDate.fromEpochMillis(jsonObject.getLong("d"));
        splitData.cloudCode = jsonObject.getString("co");
        splitData.rightIssues = jsonObject.optDouble("ri", 0.0);
        splitData.bonusIssues = jsonObject.optDouble("bi", 0.0);
        splitData.dividend = jsonObject.optDouble("di", 0);
        splitData.ratio = jsonObject.optDouble("r", 0.0);
        splitData.isSplitted = jsonObject.getInt("s") != 0;
        splitData.data = JsonMerger.merge(jsonObject);
        return splitData;
    }

    protected SplitData() {
        // No code
    }

    private SplitData(LocalizedDate date, String cloudCode, double rightIssues, double bonusIssues, double dividend, float ratio, boolean isSplitted) {
        this.date = date;
        this.cloudCode = cloudCode;
        this.rightIssues = rightIssues;
        this.bonusIssues = bonusIssues;
        this.dividend = dividend;
        this.ratio = ratio;
        this.isSplitted = isSplitted;
        this.data = new HashMap<>();
    }

    public double getBonusIssues() {
        return bonusIssues;
    }

    public String getCloudCode() {
        return cloudCode;
    }

    public Map<String, String> getData() {
        return data;
    }

    public LocalizedDate getDate() {
        return date;
    }

    /**
     * The cast truncates toward zero: a dividend of 2.75 gives 2, and -1.5 gives -1.
     * getDividendPrecise keeps the fraction.
     */
    public int getDividend() {
        return (int) dividend;
    }

    public double getDividendPrecise() {
        return dividend;
    }

    public double getRatio() {
        return ratio;
    }

    public double getRightIssues() {
        return rightIssues;
    }

    public boolean isSplitted() {
        return isSplitted;
    }

    /**
     * An absent key gives "-", while a key mapped to null still returns null.
     */
    public String getData(String key) {
        if (data.containsKey(key)) {
            return data.get(key);
        } else {
            return "-";
        }
    }
}

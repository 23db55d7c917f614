/*
 * Adds the trade fields to Symbol: expiry, put or call, strike price, type and two step flags.
 * Instances come from JSON through createFromJSON, from the field constructors or from a Symbol
 * copy, and toJSON writes the same keys back, with the flags always nested under "steps".
 */
package com.mirovel.android.core.configuration.model;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of a tradable equity, warrant or certificate from the BIST trade list.
 */
public class TradeStock extends Symbol {

    /**
     * Built with the no-argument constructor: blank strings, strike 0.0, no expiry, both flags
     * false.
     */
    public static final TradeStock EMPTY = new TradeStock();

    protected boolean isFreeMargin;
    protected boolean isGrossSettl;
    protected LocalizedDate expireDate;
    protected String type;
    protected String putCall;
    protected Double strikePrice;

    /**
     * Fields start blank rather than null, so the getters return "" and 0.0 until something is
     * set.
     */
    protected TradeStock() {
        underlyingSecurity = "";
        board = "";
        type = "";
        putCall = "";
        strikePrice = 0.0;
    }

    protected TradeStock(String code, String description, String serialCode, int digitCount, String searchDescription, String searchCode, String displayCode, String displayDescription) {
        // Delegates with an empty searchDisplayDescription.
        this(code, description, serialCode, digitCount, searchDescription, searchCode, displayCode, displayDescription, "");
    }

    protected TradeStock(String code, String description, String serialCode, int digitCount, String searchDescription, String searchCode, String displayCode, String displayDescription, String searchDisplayDescription) {
        // this() runs first, so type, putCall and strikePrice start as "" and 0.0 before the given
        // fields are assigned.
        this();
        this.code = code;
        this.description = description;
        this.serialCode = serialCode;
        this.digitCount = digitCount;
        this.searchDescription = searchDescription;
        this.searchCode = searchCode;
        this.displayCode = displayCode;
        this.displayDesc = displayDescription;
        this.searchDisplayDescription = searchDisplayDescription;
    }

    protected TradeStock(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // optString gives "" for a missing exd key; expireDate is whatever DateUtils.parseOrNull
        // returns for that text under yyyyMMdd.
        expireDate = DateUtils.parseOrNull(jsonObject.optString("exd"), "yyyyMMdd");
        putCall = jsonObject.optString("poc", "");
        strikePrice = jsonObject.optDouble("stp", 0.0);
        type = jsonObject.optString("par", "");
        // Without a steps key both flags keep their default false; if steps holds a non-object
        // value, getJSONObject throws JSONException.
        if (jsonObject.has("steps")) {
            JSONObject steps = jsonObject.getJSONObject("steps");
            isFreeMargin = steps.optBoolean("marginFree", false);
            isGrossSettl = steps.optBoolean("grossSettl", false);
        }
    }

    protected TradeStock(Symbol symbol) {
        // Only the Symbol part is copied; type, putCall and strikePrice are left null, not blank,
        // and both flags are false.
        super(symbol);
    }

    public static TradeStock createFromJSON(JSONObject jsonObject) throws JSONException {
        return new TradeStock(jsonObject);
    }

    public LocalizedDate getExpireDate() {
        return expireDate;
    }

    public String getPutCall() {
        return putCall;
    }

    public Double getStrikePrice() {
        return strikePrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFreeMargin() {
        return isFreeMargin;
    }

    public boolean isGrossSettl() {
        return isGrossSettl;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = super.toJSON();
        // A null expireDate leaves exd out entirely, while the other keys are always written.
        if (expireDate != null) {
            jsonObject.put("exd", DateUtils.formatDate(expireDate));
        }
        jsonObject.put("poc", putCall);
        jsonObject.put("stp", strikePrice);
        jsonObject.put("par", type);
        JSONObject steps = new JSONObject();
        steps.put("marginFree", isFreeMargin);
        steps.put("grossSettl", isGrossSettl);
        // steps is always written, even when both flags are false.
        jsonObject.put("steps", steps);
        return jsonObject;
    }
}

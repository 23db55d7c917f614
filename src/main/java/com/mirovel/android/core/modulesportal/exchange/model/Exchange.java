/*
 * Holds one quote: a symbol code, two exchange names and a last value. It is built empty or from a
 * JSON object with short keys, and its fields are read through getters.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Exchange {

    protected String symbolCode = "";
    protected String firstExchange = "";
    protected String secondExchange = "";
    protected double lastValue = 0;

    protected Exchange() {
    }

    public static Exchange createEmpty() {
        return new Exchange();
    }

    public static Exchange createFromJSON(JSONObject json) {

        final Exchange m = new Exchange();
        m.symbolCode = json.optString("cod");
        m.firstExchange = json.optString("fir");
        m.secondExchange = json.optString("sec");
        // optDouble gives NaN, not the field's 0 default, when "las" is missing or not numeric,
        // while missing string keys give "".
        m.lastValue = json.optDouble("las");
        return m;
    }

    public String getFirstExchange() {
        return firstExchange;
    }

    public double getLastValue() {
        return lastValue;
    }

    public String getSecondExchange() {
        return secondExchange;
    }

    public String getSymbolCode() {
        return symbolCode;
    }
}

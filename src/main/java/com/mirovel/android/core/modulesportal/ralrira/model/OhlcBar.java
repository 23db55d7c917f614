/*
 * Parses one chart bar from a JSON object. It takes the timestamp in milliseconds from key d and
 * derives a LocalizedDate from it. Count, close, high, open and volume come from optional keys.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OHLC Bar model that holds the data for charts request
 */
public class OhlcBar
{
    private long timestamp;
    // region Fields
    private LocalizedDate date;
    private int count;
    private double open;
    private double close;
    private double high;
    private double volume;
    // endregion

    public static OhlcBar createFromJSON(JSONObject jsonObject) throws JSONException
    {
        return new OhlcBar(jsonObject);
    }

    public double getClose()
    {
        return this.close;
    }

    public LocalizedDate getDate() {
        return date;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public double getVolume()
    {
        return volume;
    }

    private OhlcBar()
    {

    }

    private OhlcBar(JSONObject jObject) throws JSONException
    {
        // getLong throws JSONException when d is absent or not numeric, so a bar without a
        // timestamp fails to parse. Every other key falls back to 0 or 0.0.
        this.timestamp = jObject.getLong("d");
        this.date = DateUtils.fromMillis(this.timestamp);

        this.count  = jObject.optInt("a", 0);
        this.close  = jObject.optDouble("c", 0.0);
        this.high   = jObject.optDouble("h", 0.0);
        this.open   = jObject.optDouble("o", 0.0);
        this.volume = jObject.optDouble("v", 0.0);
    }


}

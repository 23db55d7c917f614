/*
 * Carries four display strings and a default countdown value for a trade countdown. Each field
 * falls back to an empty string or 60 when its key is absent. Instances come from create with a
 * parsed JSONObject, or from readFromStringify, which first parses the wrapper's data text. toJSON
 * writes the same five keys back, and writeToStringify wraps that JSON text tagged as
 * JsonType.JSON with 0.
 */
package com.mirovel.android.core.configuration.trademodel;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public class TradeCountdownConfig implements JsonSerializable, Serializable2 {

    private String textPrimary = "";
    private String textSecondary = "";
    private String textCountDown = "";
    private String textCountDownExpire = "";
    private int defaultCountdown = 60;

    public static TradeCountdownConfig create(JSONObject object) {
        TradeCountdownConfig config = new TradeCountdownConfig();
        config.fromJSON(object);
        return config;
    }

    @Override
    public void fromJSON(JSONObject obj) {
        this.textPrimary = obj.optString("textPrimary", "");
        this.textSecondary = obj.optString("textSecondary", "");
        this.textCountDown = obj.optString("textCountDown", "");
        this.textCountDownExpire = obj.optString("textCountDownExpire", "");
        // optInt also yields 60 for a missing or non-numeric value, matching the field's initial
        // value.
        this.defaultCountdown = obj.optInt("defaultCountdown", 60);
    }

    @Override
    public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        // Throws JSONException when the wrapped data is not JSON object text, and the fields are
        // left unchanged because fromJSON is never reached.
        fromJSON(new JSONObject(jsonWrapper.getData()));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("textPrimary", textPrimary)
                .put("textSecondary", textSecondary)
                .put("textCountDown", textCountDown)
                .put("textCountDownExpire", textCountDownExpire)
                .put("defaultCountdown", this.defaultCountdown);
    }


    @Override
    public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.JSON, 0, toJSON().toString());
    }

}

/*
 * Holds four text values and an integer countdown default, read from a JSON object by parse or
 * fromJSON and written back by toJSON under the same keys. readFromStringify and writeToStringify
 * carry that JSON as text inside a JsonWrapper.
 */
package com.mirovel.android.core.configuration.trademodel;

import json.JsonSerializable;
import org.json.JSONException;
import org.json.JSONObject;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public class CountdownTextDefinition implements JsonSerializable, Serializable2 {
    private String textPrimary;
    private String textSecondary;
    private String textCountDown;
    private String textCountDownExpire;
    private int defaultCountdown;

    public CountdownTextDefinition() {
        textPrimary = "";
        textSecondary = "";
        textCountDown = "";
        textCountDownExpire = "";
        // Matches the fallback in fromJSON, so a new instance and one parsed from an object
        // without defaultCountdown both hold 60.
        defaultCountdown = 60;
    }

    public static CountdownTextDefinition parse(JSONObject json) {
        CountdownTextDefinition definition = new CountdownTextDefinition();
        definition.fromJSON(json);

        return definition;
    }

    public int getDefaultCountdown() {
        return defaultCountdown;
    }

    public String getTextCountDown() {
        return textCountDown;
    }

    public String getTextCountDownExpire() {
        return textCountDownExpire;
    }

    public String getTextPrimary() {
        return textPrimary;
    }

    /**
     * Every field is reassigned, so a key missing from json resets that field to its default
     * instead of keeping the earlier value.
     */
    @Override public void fromJSON(JSONObject json) {
        this.textPrimary = json.optString("textPrimary", "");
        this.textSecondary = json.optString("textSecondary", "");
        this.textCountDown = json.optString("textCountDown", "");
        this.textCountDownExpire = json.optString("textCountDownExpire", "");
        this.defaultCountdown = json.optInt("defaultCountdown", 60);
    }

    @Override
    public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        // The wrapper value must be JSON object text; otherwise the JSONObject constructor throws
        // JSONException before any field changes.
        fromJSON(new JSONObject(jsonWrapper.getValue()));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Writes all five fields under the keys fromJSON reads, so toJSON followed by fromJSON
        // restores the same values.
        return new JSONObject().put("textPrimary", this.textPrimary)
                .put("textSecondary", this.textSecondary)
                .put("textCountDown", this.textCountDown)
                .put("textCountDownExpire", this.textCountDownExpire)
                .put("defaultCountdown", this.defaultCountdown);
    }

    @Override public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.JSON, 0, toJSON().toString());
    }
}

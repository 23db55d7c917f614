/*
 * Holds three text values read from a JSON object, with an empty string as the fallback for each,
 * and writes them back under the same keys. readFromStringify and writeToStringify carry that JSON
 * as text inside a JsonWrapper.
 */
package com.mirovel.android.core.configuration.trademodel;

import json.JsonSerializable;
import org.json.JSONException;
import org.json.JSONObject;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public class TextDefinition implements JsonSerializable, Serializable2 {

    private String textPrimary;
    private String textSecondary;
    private String textPrimaryNotActivated;

    public TextDefinition() {
        textPrimary = "";
        textSecondary = "";
        textPrimaryNotActivated = "";
    }

    public static TextDefinition parse(JSONObject json) {
        TextDefinition definition = new TextDefinition();
        definition.fromJSON(json);

        return definition;
    }

    public String getTextPrimary() {
        return textPrimary;
    }

    /**
     * Each field is reassigned on every call, so a key missing from json sets that field to an
     * empty string.
     */
    @Override public void fromJSON(JSONObject json) {
        textPrimary = json.optString("textPrimary", "");
        textSecondary = json.optString("textSecondary", "");
        textPrimaryNotActivated = json.optString("textPrimaryNotActivated", "");
    }

    /**
     * Throws JSONException and leaves the fields unchanged when the wrapper value is not JSON
     * object text.
     */
    @Override public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        fromJSON(new JSONObject(jsonWrapper.getValue()));
    }

    @Override public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("textPrimary", textPrimary)
                .put("textSecondary", textSecondary)
                .put("textPrimaryNotActivated", textPrimaryNotActivated);
    }

    @Override public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.JSON, 0, toJSON().toString());
    }
}

/*
 * One login input read from a JSON object: tag and label are required strings, while needAsteriks,
 * isNumeric and save are optional booleans defaulting to false. toJSON writes the same five keys,
 * so its output reads back through createFromJSON unchanged.
 */
package com.mirovel.android.core.configuration.trademodel;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

public class TraderLoginField implements JsonSerializable {
    private String tag;
    private String label;
    private boolean needAsteriks;
    private boolean isNumeric;
    private boolean save;

    public static TraderLoginField createFromJSON(JSONObject jsonObject) throws JSONException {
        TraderLoginField traderLoginField = new TraderLoginField();
        traderLoginField.fromJSON(jsonObject);
        return traderLoginField;
    }

    private TraderLoginField() {
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public boolean getSave() {
        return save;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when tag or label is missing; a failure on label leaves
        // tag set, but the exception stops createFromJSON from returning that partly filled
        // instance.
        tag = jsonObject.getString("tag");
        label = jsonObject.getString("label");
        needAsteriks = jsonObject.optBoolean("needAsteriks", false);
        isNumeric = jsonObject.optBoolean("isNumeric", false);
        save = jsonObject.optBoolean("save", false);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tag", tag);
        jsonObject.put("label", label);
        jsonObject.put("needAsteriks", needAsteriks);
        jsonObject.put("isNumeric", isNumeric);
        jsonObject.put("save", save);
        return jsonObject;
    }

}

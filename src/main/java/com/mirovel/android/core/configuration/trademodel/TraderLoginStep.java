/*
 * One step of a login flow: a required loginType, an optional InfoText defaulting to the empty
 * string, and an ordered list of fields each built by TraderLoginField.createFromJSON. toJSON
 * writes the same keys, with the fields in list order.
 */
package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

public class TraderLoginStep implements JsonSerializable {
    private String loginType;
    private String infoText;
    private List<TraderLoginField> fields;

    public static TraderLoginStep createFromJSON(JSONObject jsonObject) throws JSONException {
        TraderLoginStep traderLoginStep = new TraderLoginStep();
        traderLoginStep.fromJSON(jsonObject);

        return traderLoginStep;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {

        loginType = jsonObject.getString("loginType");
        infoText = jsonObject.optString("InfoText", "");

        // fields is replaced before the array is read, so a missing fields key or a non-object
        // element throws JSONException after the old list is gone; toJSON needs fields non-null,
        // which holds once fromJSON reaches this line.
        fields = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("fields");

        for (int i = 0; i < jsonArray.length(); i++) {
            fields.add(TraderLoginField.createFromJSON(jsonArray.getJSONObject(i)));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("loginType", loginType);
        jsonObject.put("InfoText", infoText);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < fields.size(); i++) {
            jsonArray.put(fields.get(i).toJSON());
        }
        jsonObject.put("fields", jsonArray);

        return jsonObject;
    }
}

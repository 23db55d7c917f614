/*
 * Holds a navigation target read from JSON: a name, a symbol list, a goto target, a market and a
 * limit. fromJSON sets only the keys that are present, and toJSON always writes all five.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonMerger;
import json.JsonModel;

/**
 * Represents the navigation target.
 */

public class NavigationTarget extends JsonModel {
    private String name = "";
    private List<String> symbols = new ArrayList<>();
    private String gotoTarget = "";
    private String market = "";
    private String limit = "";

    public static NavigationTarget create(JSONObject values) throws JSONException {
        NavigationTarget target = new NavigationTarget();
        target.fromJSON(values);
        return target;
    }

    public String getGotoTarget() {
        return gotoTarget;
    }

    public String getLimit() {
        return limit;
    }

    public String getMarket() {
        return market;
    }

    /**
     * Returns the live list, so any change the caller makes shows up in toJSON.
     */
    public List<String> getSymbols() {
        return symbols;
    }

    /**
     * Absent keys keep their current value, and symbols are appended to the existing list, so
     * calling this twice on one object adds the same symbols again.
     */
    @Override
    public void fromJSON(JSONObject data) throws JSONException {
        if (data.has("name")) {
            name = data.getString("name");
        }

        if (data.has("symbols")) {
            JSONArray array = data.getJSONArray("symbols");
            for (int i = 0; i < array.length(); i++) {
                symbols.add(array.getString(i));
            }
        }


        if (data.has("goto")) {
            gotoTarget = data.getString("goto");
        }

        if (data.has("market")) {
            market = data.getString("market");
        }

        if (data.has("limit")) {
            limit = data.getString("limit");
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Fields that were never set are written as empty strings.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = new JSONObject();

        data.put("name", name);
        data.put("symbols", JsonMerger.merge(symbols));
        data.put("goto", gotoTarget);
        data.put("market", market);
        data.put("limit", limit);

        return data;
    }
}

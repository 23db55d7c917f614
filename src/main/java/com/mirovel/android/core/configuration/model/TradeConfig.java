/*
 * Stores trade settings as a flat string map plus a separate list of trade server keys. They are
 * filled from a JSON object or by chained put calls and written back to JSON. Every JSON key
 * except tradeServerKeys becomes a string value; that one key fills the list instead.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class TradeConfig extends JsonModel {

    private List<String> tradeServerKeys = new ArrayList<>();

    private Map<String, String> values = new HashMap<>();

    protected TradeConfig() {
    }

    public static TradeConfig create() {
        return new TradeConfig();
    }

    public static TradeConfig parse(JSONObject json) throws JSONException {
        TradeConfig tradeConfig = new TradeConfig();
        tradeConfig.fromJSON(json);
        return tradeConfig;
    }

    public boolean hasKey(String key) {
        return this.values.containsKey(key);
    }

    public String getValue(String key) {
        String value = this.values.get(key);
        // A missing key reads as an empty string; use hasKey to tell an absent key from one stored
        // as empty.
        return value == null ? "" : value;
    }

    public List<String> getTradeServerKeys() {
        // Returns the live list, so changes made by the caller show up in toJSON.
        return tradeServerKeys;
    }

    public TradeConfig put(String key, String value) {
        this.values.put(key, value);
        return this;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        Iterator<String> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // Parsing does not clear earlier state: server keys are appended and values are
            // overwritten key by key. A tradeServerKeys value that is not an array is skipped.
            if ("tradeServerKeys".equals(key)) {
                JSONArray jsonArray = json.optJSONArray("tradeServerKeys");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tradeServerKeys.add(jsonArray.getString(i));
                    }
                }
            } else {
                String content = json.optString(key, "");
                this.values.put(key, content);
            }
        }
    }

    public void setTradeServerKeys(List<String> tradeServerKeys) {
        this.tradeServerKeys = tradeServerKeys;
    }

    /**
     * Checks the values map only, so a config with server keys but no values still counts as
     * empty.
     */
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // The server key list is added after the map is copied, so it replaces any value stored
        // under tradeServerKeys through put.
        JSONObject jsonObject = new JSONObject(this.values);
        jsonObject.put("tradeServerKeys", new JSONArray(tradeServerKeys));
        return jsonObject;
    }

    @Override
    public String toString() {
        return "";
    }
}

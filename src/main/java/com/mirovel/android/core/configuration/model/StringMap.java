/*
 * A HashMap of strings that converts to and from a flat JSONObject through the JsonSerializable
 * methods.
 */
package com.mirovel.android.core.configuration.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

/**
 * String keys to string values, kept as a flat JSON object.
 */
public class StringMap extends HashMap<String, String> implements JsonSerializable {

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Entries are added to what the map already holds; a key that exists is overwritten.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, json.getString(key));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // The JSONObject is built by copying each entry of this map.
        return new JSONObject(this);
    }
}

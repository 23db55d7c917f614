/*
 * Keeps a flat map of string settings built from a JSON object and turns it back into JSON or into
 * a JSON text wrapper for storage. writeToStringify stores the toJSON text, and readFromStringify
 * parses that text again and feeds it through fromJSON.
 */
package com.mirovel.android.core.configuration.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

/**
 * Generic string key/value configuration.
 */

public class KeyValueConfig implements Serializable2, JsonSerializable {
    private Map<String, String> settings = new HashMap<>();

    private KeyValueConfig() {
    }

    public static KeyValueConfig create(JSONObject json) {
        KeyValueConfig settings = new KeyValueConfig();
        settings.fromJSON(json);

        return settings;
    }

    /**
     * Adds keys without clearing the map, so reading twice merges both objects; optString turns
     * non-string values into text.
     */
    @Override
    public void fromJSON(JSONObject json) {
        Iterator<String> keys = json.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.optString(key);
            settings.put(key, value);
        }
    }

    /**
     * The wrapped text must be a JSON object, as writeToStringify writes it; any other text throws
     * JSONException.
     */
    @Override
    public void readFromStringify(JsonWrapper data) throws JSONException {
        JSONObject json = new JSONObject(data.getText());
        fromJSON(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();

        for (Map.Entry<String, String> entry : settings.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }

        return json;
    }

    @Override
    public JsonWrapper writeToStringify() throws JSONException {
        JSONObject json = toJSON();

        return JsonWrapper.create(JsonType.STRING, 0, json.toString());
    }
}

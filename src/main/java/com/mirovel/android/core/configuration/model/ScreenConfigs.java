/*
 * Maps screen names to their column configurations, written as a JSON object keyed by screen name.
 * get returns a stored config and creates one on first use, so callers can edit it and toJSON
 * keeps the change.
 */
package com.mirovel.android.core.configuration.model;

import java.util.Iterator;
import java.util.Map;

import app.collections.DefaultHashMap;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class ScreenConfigs extends JsonModel {

    private Map<String, ScreenConfig> screens;


    private ScreenConfigs() {
        screens = new DefaultHashMap<>(ScreenConfig.EMPTY);
    }


    public static ScreenConfigs create() {
        return new ScreenConfigs();
    }


    /**
     * Any result isEmpty rejects, a missing entry or one with a blank name, is replaced by a new
     * named config and stored, so get never returns ScreenConfig.EMPTY.
     */
    public ScreenConfig get(String screenName) {

        ScreenConfig config = screens.get(screenName);

        if (ScreenConfig.isEmpty(config)) {
            config = ScreenConfig.withScreenName(screenName);
            screens.put(screenName, config);
        }

        return config;
    }


    public void remove(String screenName) {
        screens.remove(screenName);
    }


    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {

        final Iterator<String> itr = jsonObject.keys();
        String key;
        while (itr.hasNext()) {
            key = itr.next();
            // The map key comes from the outer JSON key, not from the screenName inside the nested
            // object.
            screens.put(key, ScreenConfig.parse(jsonObject.getJSONObject(key)));
        }

    }


    @Override
    public JSONObject toJSON() throws JSONException {
        final JSONObject root = new JSONObject();
        for (Map.Entry<String, ScreenConfig> screen : screens.entrySet()) {
            root.put(screen.getKey(), screen.getValue().toJSON());
        }
        return root;
    }
}

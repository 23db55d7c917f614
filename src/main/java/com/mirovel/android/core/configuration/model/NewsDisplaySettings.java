/*
 * Reads three news display flags from JSON and writes them back under the same keys.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class NewsDisplaySettings extends JsonModel {
    private boolean useTextViewForFrks = false;
    private boolean makePrettyParagraphs = false;
    private boolean dontFixTableNews = false;

    private NewsDisplaySettings() {
    }

    public static NewsDisplaySettings create(JSONObject json) {
        NewsDisplaySettings settings = new NewsDisplaySettings();
        settings.fromJSON(json);

        return settings;
    }

    /**
     * optBoolean gives false for an absent key, so each flag is off unless the JSON turns it on.
     */
    @Override
    public void fromJSON(JSONObject data) {
        useTextViewForFrks = data.optBoolean("useTextViewForFrks");
        makePrettyParagraphs = data.optBoolean("makePrettyParagraphs");
        dontFixTableNews = data.optBoolean("dontFixTableNews");
    }

    /**
     * All three keys are always written, so create(toJSON()) restores the same flags.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("useTextViewForFrks", useTextViewForFrks);
        data.put("makePrettyParagraphs", makePrettyParagraphs);
        data.put("dontFixTableNews", dontFixTableNews);

        return data;
    }

}

/*
 * Holds a name and URL pair that is read from and written to JSON. createFromJSON builds a blank
 * instance and fills it through fromJSON, and toJSON writes both fields back under the same two
 * keys.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

public class NamedUrl implements JsonSerializable
{
    private String name;
    private String url;

    public static NamedUrl createFromJSON(JSONObject jSONObject)
    {
        NamedUrl namedUrl = new NamedUrl();
        namedUrl.fromJSON(jSONObject);
        return namedUrl;
    }

    @Override
    public void fromJSON(JSONObject jSONObject)
    {
        // A missing key becomes an empty string, so both fields are non-null after parsing.
        this.name = jSONObject.optString("name", "");
        this.url = jSONObject.optString("url", "");
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", this.name);
        jSONObject.put("url", this.url);
        return jSONObject;
    }
}

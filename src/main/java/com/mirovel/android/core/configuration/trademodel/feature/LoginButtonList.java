/*
 * Reads and writes a list of name-and-URL entries as a JSON array with one object per entry, in
 * array order; createFromJSON fills a new empty list through fromJSON.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import json.JsonArraySerializable;

/**
 * A trader's extra login buttons (a name and the URL it opens), in JSON order.
 */
public class LoginButtonList extends ArrayList<NamedUrl> implements JsonArraySerializable {

    public static LoginButtonList createFromJSON(JSONArray jsonArray) throws JSONException {
        LoginButtonList loginButtonList = new LoginButtonList();
        loginButtonList.fromJSON(jsonArray);
        return loginButtonList;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        // Appends to what the list already holds, so a second call on the same list adds every
        // entry again; a non-object element throws JSONException.
        for (int i = 0; i < jsonArray.length(); i++) {
            add(NamedUrl.createFromJSON(jsonArray.getJSONObject(i)));
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (NamedUrl button : this) {
            jsonArray.put(button.toJSON());
        }
        return jsonArray;
    }
}

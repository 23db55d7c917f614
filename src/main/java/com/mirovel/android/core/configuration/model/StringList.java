/*
 * Wraps a list of strings parsed from a JSON array, kept in order, and answers exact membership
 * checks.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import json.JsonArrayModel;

public class StringList extends JsonArrayModel {
    private List<String> items = new ArrayList<>();

    private StringList() {
    }

    public static StringList parse(JSONArray values) throws JSONException {
        StringList list = new StringList();
        list.fromJSON(values);
        return list;
    }

    /**
     * Case-sensitive match: "abc" does not match "ABC".
     */
    public boolean contains(String value) {
        return items.contains(value);
    }

    /**
     * Appends without clearing, so parsing twice keeps both sets, duplicates included.
     */
    @Override
    public void fromJSON(JSONArray values) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            String item = values.getString(i);
            items.add(item);
        }
    }

    @Override
    public JSONArray toJSON() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            array.put(items.get(i));
        }
        return array;
    }
}

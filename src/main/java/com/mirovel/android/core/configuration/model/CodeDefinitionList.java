/*
 * Wraps a JSON array of code definitions as an ordered list, building each entry through
 * CodeDefinition.createFromJSON and writing them back in the same order.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import json.JsonArrayModel;

public class CodeDefinitionList extends JsonArrayModel {

    private List<CodeDefinition> items = new ArrayList<CodeDefinition>();

    private CodeDefinitionList() {
    }

    public static CodeDefinitionList fromJSONArray(JSONArray json) throws JSONException {
        CodeDefinitionList list = new CodeDefinitionList();
        list.fromJSON(json);
        return list;
    }

    @Override
    public void fromJSON(JSONArray json) throws JSONException {
        // Clearing first makes a repeated fromJSON replace the contents rather than append to
        // them. Any element that is not an object with "cod" and "def" stops the parse with
        // JSONException.
        items.clear();
        for (int i = 0; i < json.length(); i++) {
            CodeDefinition item = CodeDefinition.createFromJSON(json.getJSONObject(i));
            items.add(item);
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray json = new JSONArray();
        for (CodeDefinition item : items) {
            json.put(item.toJSON());
        }
        return json;
    }
}

/*
 * Holds an ordered list of strings that round-trips through a JSON array: fromJSON clears the list
 * and adds each array element read as a string, and toJSON writes them back in the same order.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import java.util.ArrayList;
import java.util.List;

import json.JsonArrayModel;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchTermHistory extends JsonArrayModel {

    private List<String> codes;

    private SearchTermHistory() {
        this.codes = new ArrayList<>();
    }

    public static SearchTermHistory create() {
        return new SearchTermHistory();
    }

    @Override
    public void fromJSON(JSONArray array) throws JSONException {
        codes.clear();
        for (int i = 0; i < array.length(); i++) {
            codes.add(array.getString(i));
        }
    }

    /**
     * Returns the backing list itself, so changes made by callers alter what toJSON writes.
     */
    public List<String> getCodes() {
        return codes;
    }

    @Override
    public JSONArray toJSON() {
        JSONArray array = new JSONArray();
        for (String code : codes) {
            array.put(code);
        }
        return array;
    }
}

/*
 * Keeps up to five symbol mobile codes in order of use, oldest first, and converts them to and
 * from a JSON array of strings. add is the only place the five-entry cap is applied; fromJSON
 * keeps every array entry.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.ArrayList;
import java.util.List;

import json.JsonArrayModel;

import org.json.JSONArray;
import org.json.JSONException;

public class RecentSymbols extends JsonArrayModel {

    private List<String> mobileCodes;

    private int limit;

    private RecentSymbols() {
        mobileCodes = new ArrayList<>();
        limit = 5;
    }

    public static RecentSymbols create() {
        return new RecentSymbols();
    }

    /**
     * A new code is appended after dropping index 0 once the list holds five, so [a,b,c,d,e] plus
     * f gives [b,c,d,e,f]; a code already present is moved to the end instead, so adding c then
     * gives [b,d,e,f,c].
     */
    public void add(Symbol symbol) {
        if (!mobileCodes.contains(symbol.getMobileCode())) {
            if (mobileCodes.size() >= limit) {
                mobileCodes.remove(0);
            }
            mobileCodes.add(symbol.getMobileCode());
        } else {
            mobileCodes.remove(mobileCodes.indexOf(symbol.getMobileCode()));
            mobileCodes.add(symbol.getMobileCode());
        }
    }

    @Override
    public void fromJSON(JSONArray array) throws JSONException {
        mobileCodes.clear();
        for (int i = 0; i < array.length(); i++) {
            mobileCodes.add(array.getString(i));
        }
    }

    /**
     * Returns the backing list itself, so a caller's edits change what add and toJSON see.
     */
    public List<String> getMobileCodes() {
        return mobileCodes;
    }

    @Override
    public JSONArray toJSON() {
        JSONArray array = new JSONArray();
        for (String code : mobileCodes) {
            array.put(code);
        }
        return array;
    }
}

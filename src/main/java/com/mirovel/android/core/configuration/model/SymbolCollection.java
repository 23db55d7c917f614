/*
 * Parses a JSON array of symbol objects into a list that callers read by index and count, and
 * writes it back as an array in the same order.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonArrayModel;

/**
 * Represents list of symbols: <code>[Symbol]</code>
 */

public class SymbolCollection extends JsonArrayModel {
    private List<Symbol> symbols = new ArrayList<>();

    private SymbolCollection() {
    }

    public static SymbolCollection create(JSONArray values) throws JSONException {
        SymbolCollection list = new SymbolCollection();
        list.fromJSON(values);
        return list;
    }

    /**
     * Appends without clearing; each element must be an object or JSONException is thrown.
     */
    @Override
    public void fromJSON(JSONArray values) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            JSONObject entry = values.getJSONObject(i);
            symbols.add(Symbol.createFromJSON(entry));
        }
    }

    /**
     * Valid indexes run from 0 to getSymbolCount() - 1; outside that range the list throws
     * IndexOutOfBoundsException.
     */
    public Symbol getSymbol(int index) {
        return symbols.get(index);
    }

    public int getSymbolCount() {
        return symbols.size();
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < symbols.size(); i++) {
            array.put(symbols.get(i).toJSON());
        }
        return array;
    }

    @Override
    public String toString() {
        return "";
    }
}

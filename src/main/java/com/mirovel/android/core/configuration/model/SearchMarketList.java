/*
 * Parses a JSON array of search market objects into a list and writes them back as an array in the
 * same order.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonArrayModel;

/**
 * Represents list of search markets: <code>[SearchMarket]</code>
 */

public class SearchMarketList extends JsonArrayModel {
    private List<SearchMarket> markets = new ArrayList<>();

    protected SearchMarketList() {
    }

    public static SearchMarketList parse(JSONArray values) throws JSONException {
        SearchMarketList list = new SearchMarketList();
        list.fromJSON(values);
        return list;
    }

    /**
     * Appends to the current list; a non-object element throws JSONException.
     */
    @Override
    public void fromJSON(JSONArray values) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            JSONObject entry = values.getJSONObject(i);
            markets.add(SearchMarket.createFromJSON(entry));
        }
    }

    /**
     * Copies the list, so callers can add or remove entries without affecting this object; the
     * SearchMarket elements themselves are shared.
     */
    public List<SearchMarket> getMarkets() {
        return new ArrayList<>(markets);
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < markets.size(); i++) {
            array.put(markets.get(i).toJSON());
        }
        return array;
    }

    @Override
    public String toString() {
        return "";
    }
}

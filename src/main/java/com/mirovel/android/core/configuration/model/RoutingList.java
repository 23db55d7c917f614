/*
 * Parses a JSON array into an ordered list of RoutingEntry objects and writes them back in the
 * same order.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import json.JsonArrayModel;

public class RoutingList extends JsonArrayModel {

    private List<RoutingEntry> items = new ArrayList<>();

    protected RoutingList() {
    }

    public static RoutingList parse(JSONArray array) throws JSONException {
        RoutingList routingList = new RoutingList();
        routingList.fromJSON(array);
        return routingList;
    }

    @Override
    public void fromJSON(JSONArray array) throws JSONException {
        // Clearing first makes fromJSON replace the contents, so reloading never duplicates
        // entries.
        items.clear();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException for a non-object element, leaving the list with
            // the entries before it. A malformed object still becomes an entry, because
            // RoutingEntry.parse logs the failure and returns an entry anyway.
            items.add(RoutingEntry.parse(array.getJSONObject(i)));
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            array.put(items.get(i).toJSON());
        }
        return array;
    }
}

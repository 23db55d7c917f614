/*
 * Wraps a list of ExchangeDefinition entries that starts empty, is filled in array order from a
 * JSON array of objects, and is handed out through a getter.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ExchangeDefinitionList {

    protected List<ExchangeDefinition> exchangeDefinitionList = new ArrayList<>();

    protected ExchangeDefinitionList() {
    }

    public static ExchangeDefinitionList createEmpty() {
        return new ExchangeDefinitionList();
    }

    public static ExchangeDefinitionList createFromJSON(JSONArray json) throws JSONException {

        final ExchangeDefinitionList m = new ExchangeDefinitionList();
        for (int i = 0; i < json.length(); i++) {
            // Each element must be a JSON object, and any other value fails the cast with
            // ClassCastException; an empty array yields an empty list.
            JSONObject obj = (JSONObject) json.get(i);
            ExchangeDefinition item = ExchangeDefinition.createFromJSON(obj);
            m.exchangeDefinitionList.add(item);
        }
        return m;
    }

    public List<ExchangeDefinition> getExchangeDefinitionList() {
        // The field itself is returned, so a caller's changes alter this object.
        return exchangeDefinitionList;
    }
}

/*
 * Wraps a list of Exchange quotes that starts empty, is filled from a JSON array of objects in
 * array order, and is returned by a getter as the list itself.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ExchangeList {

    protected List<Exchange> exchangeList = new ArrayList<>();

    protected ExchangeList() {
    }

    public static ExchangeList createEmpty() {
        return new ExchangeList();
    }

    public static ExchangeList createFromJSON(JSONArray json) throws JSONException {

        final ExchangeList m = new ExchangeList();
        for (int i = 0; i < json.length(); i++) {
            // A non-object element throws ClassCastException and no list is returned; an empty
            // array gives an empty list.
            JSONObject obj = (JSONObject) json.get(i);
            Exchange item = Exchange.createFromJSON(obj);
            m.exchangeList.add(item);
        }
        return m;
    }

    public List<Exchange> getExchangeList() {
        return exchangeList;
    }
}

/*
 * Holds the market view configurations parsed from a JSON array of objects, in array order, and
 * finds the one that applies to a given market. findForMarket falls back to
 * MarketViewConfig.EMPTY, so callers get a non-null result.
 */
package com.mirovel.android.core.configuration.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collections.DefaultArrayList;
import json.JsonArrayModel;

public class MarketViewConfigList extends JsonArrayModel {
    public final static MarketViewConfigList EMPTY = createEmpty();
    private List<MarketViewConfig> viewConfigs = new DefaultArrayList<>(MarketViewConfig.EMPTY);

    private MarketViewConfigList() {
    }

    public static MarketViewConfigList createEmpty() {
        return new MarketViewConfigList();
    }

    public static MarketViewConfigList parse(JSONArray array) throws JSONException {
        MarketViewConfigList result = new MarketViewConfigList();
        result.fromJSON(array);
        return result;
    }

    /**
     * Appends without clearing; a non-object element throws JSONException after the earlier
     * elements have already been added.
     */
    @Override
    public void fromJSON(JSONArray values) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            JSONObject item2 = values.getJSONObject(i);
            MarketViewConfig config2 = MarketViewConfig.parse(item2);
            viewConfigs.add(config2);
        }
    }


    public MarketViewConfig getViewConfig(int index) {
        return viewConfigs.get(index);
    }

    /**
     * Returns the first match in array order: with A listing X and B listing X and Y, X gives A, Y
     * gives B and Z gives EMPTY.
     */
    public MarketViewConfig findForMarket(String market) {
        for (int i = 0; i < getViewConfigCount(); i++) {
            if (getViewConfig(i).hasMarket(market)) {
                return getViewConfig(i);
            }
        }

        return MarketViewConfig.EMPTY;
    }

    public int getViewConfigCount() {
        return viewConfigs.size();
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray array = new JSONArray();

        for (int i = 0; i < viewConfigs.size(); i++) {
            JSONObject item = viewConfigs.get(i).toJSON();
            array.put(item);
        }

        return array;
    }
}

/*
 * Describes a market view: the market names it applies to and the columns it shows. It is built
 * either from an object with optional market and columns arrays (parse) or from a bare column
 * array (parseArray), which leaves the market list empty. MarketViewConfigList uses hasMarket to
 * pick the view for a market. toJSON writes both arrays, so parse can rebuild the object.
 */
package com.mirovel.android.core.configuration.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collections.DefaultArrayList;
import app.collections.IndexedList;
import json.JsonModel;

public class MarketViewConfig extends JsonModel {
    /**
     * Shared fallback that MarketViewConfigList.findForMarket also returns when nothing matches;
     * it is an ordinary mutable object, so calling setColumns or fromJSON on it changes it for
     * every holder.
     */
    public static MarketViewConfig EMPTY = createEmpty();
    private List<String> markets = new DefaultArrayList<>("");
    private IndexedList<ColumnItem> columns = new IndexedList<>(ColumnItem.EMPTY);

    public static MarketViewConfig createEmpty() {
        return new MarketViewConfig();
    }

    public static MarketViewConfig parseArray(JSONArray values) throws JSONException {
        MarketViewConfig config = new MarketViewConfig();
        config.setColumns(values);
        return config;
    }

    public static MarketViewConfig parse(JSONObject json) throws JSONException {
        MarketViewConfig config = new MarketViewConfig();
        config.fromJSON(json);
        return config;
    }

    /**
     * Also clears the markets, so after this call hasMarket returns false for every name; each
     * array element must be an object or getJSONObject throws.
     */
    public void setColumns(JSONArray columns) throws JSONException {
        this.markets.clear();
        this.columns.clear();
        for (int i = 0; i < columns.length(); i++) {
            ColumnItem item = ColumnItem.createFromJSON(columns.getJSONObject(i));
            this.columns.addItem(item);
        }
    }

    public IndexedList<ColumnItem> getColumns() {
        return columns;
    }

    /**
     * Exact, case-sensitive match through List.contains.
     */
    public boolean hasMarket(String market) {
        return markets.contains(market);
    }

    /**
     * Both lists are cleared first, so a missing key leaves that list empty rather than keeping
     * old entries.
     */
    @Override
    public void fromJSON(JSONObject data) throws JSONException {
        markets.clear();
        columns.clear();

        if (data.has("market")) {
            JSONArray entries = data.getJSONArray("market");
            for (int i = 0; i < entries.length(); i++) {
                String entry = entries.getString(i);
                markets.add(entry);
            }
        }

        if (data.has("columns")) {
            JSONArray columns = data.getJSONArray("columns");
            for (int i = 0; i < columns.length(); i++) {
                ColumnItem item = ColumnItem.createFromJSON(columns.getJSONObject(i));
                this.columns.addItem(item);
            }
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray marketArray = new JSONArray();
        JSONArray columnArray = new JSONArray();

        for (int i = 0; i < markets.size(); i++) {
            marketArray.put(markets.get(i));
        }

        for (int i = 0; i < columns.size(); i++) {
            JSONObject col = columns.getAt(i).toJSON();
            columnArray.put(col);
        }

        data.put("market", marketArray);
        data.put("columns", columnArray);

        return data;
    }

    @Override
    public String toString() {
        return "";
    }
}

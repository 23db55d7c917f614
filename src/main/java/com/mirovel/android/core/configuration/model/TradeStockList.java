/*
 * Parses trade stocks from the "l" array of a JSON object into a symbol list. The factory parses,
 * runs updateAll with the repository and properties, then sorts by display code, and toJSON writes
 * the stocks back under "l".
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.PortalProperties;
import app.config.SymbolRepository;
import symbols.SymbolList;

public class TradeStockList extends SymbolList<TradeStock> {

    /**
     * The predicate that filter uses to decide which stocks to keep.
     */
    public static interface StockFilter {
        public boolean matches(TradeStock tradeStock);
    }

    protected TradeStockList() {
        super(TradeStock.EMPTY);
    }

    public static TradeStockList createEmpty() {
        return new TradeStockList();
    }

    public static TradeStockList createFromJSON(JSONObject json, SymbolRepository repository, PortalProperties properties) throws JSONException {
        TradeStockList list = new TradeStockList();
        list.fromJSON(json);
        list.updateAll(repository, properties);
        list.sortByDisplayCode();
        return list;
    }

    /**
     * Returns a new list holding the matching stocks, visited in index order; the source list is
     * only read.
     */
    public static TradeStockList filter(TradeStockList tradeStockList, StockFilter filter) {
        TradeStockList filteredContracts = new TradeStockList();
        for (int i = 0; i < tradeStockList.size(); i++) {
            TradeStock tradeStock = tradeStockList.get(i);
            if (filter.matches(tradeStock)) {
                filteredContracts.add(tradeStock);
            }
        }
        return filteredContracts;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Every element must be a JSON object; parsed stocks are appended after any stocks already
        // in the list.
        JSONArray items = json.getJSONArray("l");
        for (int i = 0; i < items.length(); i++) {
            TradeStock stock = TradeStock.createFromJSON(items.getJSONObject(i));
            add(stock);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonList = new JSONArray();
        for (int i = 0; i < getItems().size(); i++) {
            jsonList.put((getItems().get(i)).toJSON());
        }
        json.put("l", jsonList);
        return json;
    }

}

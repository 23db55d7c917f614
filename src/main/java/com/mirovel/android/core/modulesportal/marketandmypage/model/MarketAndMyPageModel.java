package com.mirovel.android.core.modulesportal.marketandmypage.model;

import app.config.PortalProperties;
import app.config.SymbolRepository;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of a market or my-page list keyed by mobile code; kept across responses so each reply
 * updates the rows it names and their change direction is tracked.
 */
public class MarketAndMyPageModel {

    /**
     * Insertion order is list order, and parseSymbolList returns rows in this order rather than in
     * reply order. Every access goes through methods synchronized on this instance.
     */
    private final Map<String, SymbolDataItem> items = new LinkedHashMap<>();
    private PortalProperties portalProperties;

    public static MarketAndMyPageModel create() {
        return new MarketAndMyPageModel();
    }

    public static MarketAndMyPageModel create(SymbolGroup group) {
        MarketAndMyPageModel model = new MarketAndMyPageModel();
        model.toDataItems(group);
        return model;
    }

    public void setPortalProperties(PortalProperties portalProperties) {
        this.portalProperties = portalProperties;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void reset() {
        items.clear();
    }

    /** The group's symbols as rows, in the group's order; rows already known keep their data. */
    public synchronized List<SymbolDataItem> toDataItems(SymbolGroup group) {
        // Without portal properties the group's labels are left as they are, so call
        // setPortalProperties before this to get updated labels.
        if (portalProperties != null) {
            group.updateSymbolLabels(portalProperties);
        }
        Map<String, SymbolDataItem> rows = new LinkedHashMap<>();
        List<Symbol> symbols = group.getSymbols();
        for (int i = 0; i < symbols.size(); i++) {
            Symbol symbol = symbols.get(i);
            // A known row keeps its data and its old priority. A new row gets its index in the
            // group. Rows whose codes left the group are dropped by the clear below.
            SymbolDataItem item = items.get(symbol.getMobileCode());
            // With a duplicate mobile code, the row keeps the position of the first occurrence and
            // holds the value put last.
            rows.put(symbol.getMobileCode(), item != null ? item : SymbolDataItem.createFromSymbol(symbol, i));
        }
        items.clear();
        items.putAll(rows);
        return new ArrayList<>(rows.values());
    }

    /**
     * Updates the rows named by the reply (key "tke") and returns them in list order. A row not seen
     * before is built from the reply itself when the market overrides symbols or the reply carries
     * the symbol's code, else from the symbol list. forceUpdate rebuilds known rows from scratch.
     */
    public synchronized List<SymbolDataItem> parseSymbolList(SymbolRepository symbols, JSONArray list, boolean overrideSymbols,
                                                             boolean forceUpdate, String language) throws JSONException {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            // Falls back to "cl3" when "tke" is absent. With neither key the row is stored under
            // "".
            String code = json.optString("tke", json.optString("cl3"));
            SymbolDataItem item = items.get(code);
            if (item != null && !forceUpdate) {
                item.updateDataFromJSONObject(json);
            } else if (item != null) {
                // The rebuilt row keeps the old priority. Putting it under an existing key
                // replaces the value without moving the row.
                SymbolDataItem fresh = SymbolDataItem.createFromSymbol(item, item.getPriority());
                fresh.updateDataFromJSONObject(json);
                items.put(code, fresh);
            } else {
                Symbol known = symbols == null ? null : symbols.getSymbolByTicker(code);
                if (overrideSymbols || json.has("cod") || known == null) {
                    // Priority items.size() ranks a new row after every row already held.
                    item = SymbolDataItem.createFromJSONObject(json, items.size());
                } else {
                    item = SymbolDataItem.createFromSymbol(known, items.size());
                    item.updateDataFromJSONObject(json);
                }
                items.put(code, item);
            }
            codes.add(code);
        }
        List<SymbolDataItem> result = new ArrayList<>();
        for (Map.Entry<String, SymbolDataItem> entry : items.entrySet()) {
            // A code named twice in the reply still yields its row once, because rows come from
            // the map, not the reply.
            if (codes.contains(entry.getKey())) {
                result.add(entry.getValue());
            }
        }
        return result;
    }
}

/*
 * Holds a quote screen configuration, made of column field names and navigation targets read from
 * JSON. resolve must run before the symbol and market getters return data. It turns targets into
 * symbols looked up in a SymbolRepository and into markets looked up in the portal's market list.
 * toJSON writes only fields and lists, so resolved data is rebuilt, never stored.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.config.PortalProperties;
import app.config.SymbolRepository;
import json.JsonMerger;
import format.number.NumberUtils;
import json.JsonModel;

public class QuoteConfig extends JsonModel {

    private List<String> fields = new ArrayList<>();
    private List<NavigationTarget> lists = new ArrayList<>();
    /**
     * symbols, indexSymbols, markets and marketIds stay null until resolve runs.
     */
    private List<Symbol> symbols;
    private List<Symbol> indexSymbols;
    private List<Market> markets;
    private List<Integer> marketIds;


    public static QuoteConfig parse(JSONObject json) throws JSONException {
        final QuoteConfig quoteConfig = new QuoteConfig();
        quoteConfig.fromJSON(json);
        return quoteConfig;
    }


    public List<String> getFields() {
        return fields;
    }


    public List<Market> getMarkets() {
        return markets;
    }


    public List<Integer> getMarketIds() {
        return marketIds;
    }


    public List<NavigationTarget> getLists() {
        return lists;
    }


    public List<Symbol> getSymbols() {
        return symbols;
    }


    /**
     * Entries are appended to the existing lists, and a missing key leaves its list unchanged.
     */
    @Override
    public void fromJSON(JSONObject json) throws JSONException {

        if (json.has("fields")) {
            final JSONArray tempFields = json.getJSONArray("fields");
            for (int i = 0; i < tempFields.length(); i++) {
                fields.add(tempFields.getString(i));
            }
        }

        if (json.has("lists")) {
            final JSONArray tempLists = json.getJSONArray("lists");
            for (int i = 0; i < tempLists.length(); i++) {
                lists.add(NavigationTarget.create((tempLists.getJSONObject(i))));
            }
        }

    }


    public List<Symbol> getIndexSymbols() {
        return indexSymbols;
    }


    public void resolve(SymbolRepository symbolRepository, PortalProperties config) {

        // Skipped only when all three lists are non-null and non-empty, so if an earlier run found
        // no index symbols, each call rebuilds everything.
        if ((symbols != null && indexSymbols != null && markets != null)
                && (indexSymbols.size() != 0 && markets.size() != 0 && symbols.size() != 0))
            return;

        symbols = new ArrayList<>();
        indexSymbols = new ArrayList<>();
        markets = new ArrayList<>();
        marketIds = new ArrayList<>();

        // Once a list without a name is seen, it and every following symbol list also feed the index symbols.
        boolean isIndex = false;
        // Example: targets named "Favs" with A and B, "" with C, then "X" with D give symbols A,
        // B, C, D and index symbols C, D.
        for (int i = 0; i < lists.size(); i++) {
            if (StringUtils.isEmpty(lists.get(i).getMarket())) {

                if (StringUtils.isEmpty(lists.get(i).getName())) {
                    isIndex = true;
                }

                for (int j = 0; j < lists.get(i).getSymbols().size(); j++) {

                    symbols.add(symbolRepository.getSymbolByTicker(lists.get(i).getSymbols().get(j)));

                    if (isIndex) {
                        indexSymbols.add(symbolRepository.getSymbolByTicker(lists.get(i).getSymbols().get(j)));
                    }
                }

            } else {

                Market market = config.getMarketList().getMarket(lists.get(i).getMarket());

                // When the market list has no such market, a new Market is built from the target's
                // market and name so the entry still yields one.
                if (Market.isEmpty(market)) {
                    market = Market.create(lists.get(i).getMarket(), lists.get(i).getName(), "", "", true, false, new ArrayList<Market>());
                }

                markets.add(market);
                // Each target's limit, converted by NumberUtils.toInt, goes into marketIds at the
                // same index as its market in markets.
                marketIds.add(NumberUtils.toInt(lists.get(i).getLimit()));

            }
        }
    }


    @Override
    public JSONObject toJSON() throws JSONException {
        final JSONObject root = new JSONObject();
        root.put("fields", JsonMerger.toJsonArray(fields));
        root.put("lists", JsonMerger.toJsonArray(lists));
        return root;
    }

}

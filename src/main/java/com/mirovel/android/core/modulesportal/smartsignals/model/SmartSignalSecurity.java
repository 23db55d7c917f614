/*
 * Describes one security: its Symbol, exchange, market and group, a value, and a name-keyed map of
 * SmartSignals with counts of how many point to buy and to sell. createFromJSON parses a JSON
 * object, tallies the sums while it fills the map, and resolves the symbol through
 * SymbolRepository. The parcel wrapper rebuilds the object through the no-argument constructor.
 */
package com.mirovel.android.core.modulesportal.smartsignals.model;

import app.config.SymbolRepository;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class SmartSignalSecurity {

    protected Symbol symbol;
    protected String exchange;
    protected String market;
    protected String group;
    protected double value;
    protected Map<String, SmartSignal> smartSignalMap;
    protected int buySignalSum;
    protected int sellSignalSum;

    /**
     * These defaults keep every field non-null for an instance made without data, using
     * Symbol.EMPTY and an empty map.
     */
    protected SmartSignalSecurity() {
        symbol = Symbol.EMPTY;
        exchange = "";
        market = "";
        group = "";
        value = 0.0f;
        smartSignalMap = new HashMap<>();
        buySignalSum = 0;
        sellSignalSum = 0;
    }

    protected SmartSignalSecurity(Symbol symbol, String exchange, String market, String group, double value, Map<String, SmartSignal> smartSignalMap, int buySignalSum, int sellSignalSum) {
        this.symbol = symbol;
        this.exchange = exchange;
        this.market = market;
        this.group = group;
        this.value = value;
        this.smartSignalMap = smartSignalMap;
        this.buySignalSum = buySignalSum;
        this.sellSignalSum = sellSignalSum;
    }

    public static SmartSignalSecurity create(Symbol symbol, String exchange, String market, String group, double value, Map<String, SmartSignal> smartSignalMap, int buySignalSum, int sellSignalSum) {
        return new SmartSignalSecurity(symbol, exchange, market, group, value, smartSignalMap, buySignalSum, sellSignalSum);
    }

    /**
     * Each getX call throws JSONException when its key is missing. That makes "security" (with
     * name, exchange, market and group), "value" and "cells" all required.
     */
    public static SmartSignalSecurity createFromJSON(JSONObject jsonObject, SymbolRepository symbolRepository) throws JSONException {
        JSONObject jsonSecurity = jsonObject.getJSONObject("security");
        String name = jsonSecurity.getString("name");
        String exchange = jsonSecurity.getString("exchange");
        String market = jsonSecurity.getString("market");
        String group = jsonSecurity.getString("group");
        double value = jsonObject.getDouble("value");

        // A LinkedHashMap keeps the cells in array order.
        Map<String, SmartSignal> smartSignalHashMap = new LinkedHashMap<>();
        JSONArray jsonArray = jsonObject.getJSONArray("cells");
        int buySignalSum = 0;
        int sellSignalSum = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries of the cells array that are not JSON objects are skipped and counted
            // nowhere.
            if (jsonArray.optJSONObject(i) != null) {
                SmartSignal smartSignal = SmartSignal.createFromJSON(jsonArray.getJSONObject(i));
                // BOTH counts toward neither sum.
                if (SignalType.BUY.equals(smartSignal.getType())) {
                    buySignalSum++;
                } else if (SignalType.SELL.equals(smartSignal.getType())) {
                    sellSignalSum++;
                }
                // Signals are keyed by name, so of two cells with the same name only the later one
                // stays in the map, while both still count. Two buy cells with the same name give
                // buySignalSum 2 and one map entry.
                smartSignalHashMap.put(smartSignal.getName(), smartSignal);
            }
        }
        Symbol symbol = symbolRepository.getSymbolById(name);
        // When the repository yields an empty symbol for the name, the method returns null even
        // though the cells were already parsed, so callers must handle null.
        if (Symbol.isEmpty(symbol)){
            return null;
        }
        return new SmartSignalSecurity(symbol, exchange, market, group, value, smartSignalHashMap, buySignalSum, sellSignalSum);
    }

    public int getBuySignalSum() {
        return buySignalSum;
    }

    public String getExchange() {
        return exchange;
    }

    public String getGroup() {
        return group;
    }

    public String getMarket() {
        return market;
    }

    public int getSellSignalSum() {
        return sellSignalSum;
    }

    public Map<String, SmartSignal> getSmartSignalMap() {
        return smartSignalMap;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public double getValue() {
        return value;
    }
}

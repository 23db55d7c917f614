/*
 * Builds one signal from a JSON object: the symbol comes from the repository by the object's
 * security name, and every cell becomes a name-to-value entry in the data map.
 */
package com.mirovel.android.core.modulesportal.signals.model;

import app.config.SymbolRepository;
import com.mirovel.android.core.configuration.model.Symbol;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** One symbol's signal values from the signals endpoint, merged into my-page rows. */
public class Signal {

    private final Symbol symbol;
    private final Map<String, String> dataMap = new HashMap<>();

    private Signal(Symbol symbol) {
        this.symbol = symbol;
    }

    /** Reads {security{name}, value, cells[{name, value}]}; the symbol is looked up by its code. */
    public static Signal createFromJSON(SymbolRepository symbols, JSONObject json) {
        // A missing security object gives an empty code, which is then looked up like any other.
        String code = json.optJSONObject("security") == null ? "" : json.optJSONObject("security").optString("name");
        Symbol symbol = symbols.getSymbolByCode(code);
        if (symbol == null) {
            // Unknown codes still get a symbol, built from the code alone, so getSymbol never
            // returns null.
            symbol = Symbol.create(code, "", "", 2, code, code, code, code);
        }
        Signal signal = new Signal(symbol);
        JSONArray cells = json.optJSONArray("cells");
        // No cells array leaves the map empty; a repeated cell name keeps the last value read.
        for (int i = 0; cells != null && i < cells.length(); i++) {
            JSONObject cell = cells.optJSONObject(i);
            signal.dataMap.put(cell.optString("name"), cell.optString("value"));
        }
        return signal;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }
}

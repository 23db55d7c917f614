/*
 * Builds a list of Symbol objects from a JSON object whose keys are group ids and whose values are
 * arrays of symbol objects, and toJSON writes the list back grouped by each symbol's search market
 * id. create parses the whole object first and only then runs updateLabels with the portal
 * properties, so that step sees every symbol. The lookup methods here only rename inherited
 * base-class queries.
 */
package com.mirovel.android.core.configuration.model;

import java.util.Iterator;
import java.util.List;

import app.config.PortalProperties;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SymbolList extends symbols.SymbolList<Symbol> {
    public static SymbolList EMPTY = new SymbolList();

    protected SymbolList() {
        super(Symbol.EMPTY);
    }

    public static SymbolList create(JSONObject jsonObject, PortalProperties portalProperties) throws JSONException {

        SymbolList instance = new SymbolList();
        instance.fromJSON(jsonObject);
        instance.updateLabels(portalProperties);
        return instance;
    }

    /**
     * Returns true for null, for the EMPTY instance by identity even if items were added to it,
     * for a null item list, or for zero items.
     */
    public static boolean isEmpty(SymbolList symbolList) {
        return symbolList == null ||
                symbolList == EMPTY ||
                symbolList.getItems() == null ||
                symbolList.getItems().size() == 0;
    }

    public List<Symbol> getSymbols() {
        return getItems();
    }

    public List<Symbol> getSymbolsByMarketId(String marketId) {
        return getByGroupId(marketId);
    }

    public Symbol getByName(String name) {
        return getByCode(name);
    }

    public Symbol getByTicker(String ticker) {
        return getByMobileCode(ticker);
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {

        Iterator<String> keyIterator = jsonObject.keys();
        while (keyIterator.hasNext()) {
            String lmi = keyIterator.next();
            // If a key's value is not an array, getJSONArray throws JSONException and parsing
            // stops, but symbols already added stay in the list.
            JSONArray symbols = jsonObject.getJSONArray(lmi);
            for (int i = 0; i < symbols.length(); i++) {
                JSONObject jsonSymbol = symbols.getJSONObject(i);
                // This changes the caller's JSON, since each symbol object keeps the added "lmi"
                // key after parsing.
                jsonSymbol.put("lmi", lmi); //lmi property is added manually from the group key
                addItem(Symbol.createFromJSON(jsonSymbol));
            }
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        for (int i = 0; i < getItems().size(); i++) {
            String lmi = getItems().get(i).getSearchMarketId();
            // Creates each group's array the first time its id appears, so two symbols with the
            // same id, say "X", end up in one array under "X".
            if (jsonObject.optJSONArray(lmi) == null)
                jsonObject.put(lmi, new JSONArray());
            jsonObject.getJSONArray(lmi).put(getItems().get(i).toJSON());
        }


        return jsonObject;
    }

}

/*
 * Parses trade contracts from the "l" array of a JSON object into a symbol list and collects each
 * distinct underlying security in a side list. The factory parses, then runs updateAll with the
 * repository and properties, then applies the chosen sort. toJSON writes back only the contracts,
 * under "l".
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.SymbolComparators;
import app.config.PortalProperties;
import app.config.SymbolRepository;
import symbols.SymbolList;

public class TradeContractList extends SymbolList<TradeContract> {

    /**
     * Each order carries an int code. fromCode maps 0, 1 and 2 to NONE, ALPHABETIC and
     * UNDERLYING_SECURITY, and any other code, such as 7, falls back to ALPHABETIC rather than
     * NONE.
     */
    public static enum SortOrder {
        NONE(0),
        ALPHABETIC(1),
        UNDERLYING_SECURITY(2);

        int code;

        private SortOrder(int code) {
            this.code = code;
        }

        public static SortOrder fromCode(int code) {
            for (SortOrder sortOrder : values()) {
                if (sortOrder.code == code) {
                    return sortOrder;
                }
            }
            return ALPHABETIC;
        }

    }

    /**
     * Holds distinct values in first-seen order until applySortOrder sorts them; the list is not
     * serialized, so only fromJSON rebuilds it.
     */
    private List<String> underlyingSecurities = new ArrayList<>();

    public TradeContractList() {
        super(TradeContract.EMPTY);
    }

    public static TradeContractList createEmpty() {
        return new TradeContractList();
    }

    public static TradeContractList createFromJSON(JSONObject json, SortOrder sortOption, SymbolRepository repository, PortalProperties properties) throws JSONException {
        TradeContractList list = new TradeContractList();
        list.fromJSON(json);
        list.updateAll(repository, properties);
        list.applySortOrder(sortOption);
        return list;
    }

    /**
     * NONE keeps the contracts in their current order, but every order sorts the
     * underlying-security list with the string comparator.
     */
    public void applySortOrder(SortOrder sortOrder) {
        switch (sortOrder) {
            case ALPHABETIC:
                sort(TradeContract.ALPHABETIC_COMPARATOR);
                break;
            case UNDERLYING_SECURITY:
                sort(TradeContract.USC_COMPARATOR);
                break;
            default:
                break;
        }
        Collections.sort(underlyingSecurities, SymbolComparators.STRING_COMPARATOR);
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        JSONArray items = json.getJSONArray("l");
        for (int i = 0; i < items.length(); i++) {
            TradeContract contract = TradeContract.createFromJSON(items.getJSONObject(i));
            // contains compares with equals through a linear scan, so repeated securities are
            // recorded once, while the contract itself is added in every case.
            if (!underlyingSecurities.contains(contract.getUnderlyingSecurity())) {
                underlyingSecurities.add(contract.getUnderlyingSecurity());
            }
            add(contract);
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

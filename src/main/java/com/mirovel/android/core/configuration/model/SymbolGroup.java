/*
 * Holds a named, ordered list of symbols, with an id built from the name and a nanosecond clock,
 * and a lastUpdated stamp that most edits refresh. Additions through addSymbol stop at 150
 * symbols. The group reads and writes JSON holding "name", "id" and "list", either directly or
 * through a JsonWrapper. It can refresh its symbols from a repository, from a label list or
 * through updateForVertx. Membership checks go by mobile code, while removal compares getCode.
 */
package com.mirovel.android.core.configuration.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.config.PortalProperties;
import app.config.SymbolRepository;
import symbols.SymbolList;
import app.collections.Indexable;
import json.JsonSerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public class SymbolGroup implements JsonSerializable, Serializable2, Indexable {

    public static SymbolGroup EMPTY = new SymbolGroup();

    private String name;
    /**
     * Created with Symbol.EMPTY. hasSymbolWithCode counts a lookup result that Symbol.isEmpty
     * accepts as a miss.
     */
    private SymbolList<Symbol> symbols;
    /**
     * Adds name.hashCode(), widened to long, to System.nanoTime(), so two groups with the same
     * name made at different moments get different ids; nothing checks that ids are unique.
     */
    private long id;
    /**
     * Set from System.nanoTime, which only orders events within one process run; it is not a
     * wall-clock time and is not written to JSON.
     */
    private long lastUpdated;

    protected SymbolGroup() {
        this.name = "";
        this.symbols = new SymbolList<Symbol>(Symbol.EMPTY);
    }

    /**
     * Copies the symbols through the list's own add rather than addSymbol, so the 150 limit does
     * not apply here; a null collection yields an empty group.
     */
    public static SymbolGroup createWithSymbols(String name, SymbolCollection symbols) {
        SymbolGroup symbolGroup = new SymbolGroup();
        symbolGroup.id = name.hashCode() + System.nanoTime();
        symbolGroup.name = name;
        if (symbols != null) {
            for (int i = 0; i < symbols.getSymbolCount(); i++) {
                symbolGroup.symbols.add(symbols.getSymbol(i));
            }
        }
        symbolGroup.lastUpdated = System.nanoTime();
        return symbolGroup;
    }

    /**
     * Unlike createWithSymbols, this leaves lastUpdated at 0 and the symbol list empty.
     */
    public static SymbolGroup createNamed(String name) {
        SymbolGroup symbolGroup = new SymbolGroup();
        symbolGroup.id = name.hashCode() + System.nanoTime();
        symbolGroup.name = name;
        return symbolGroup;
    }

    public static SymbolGroup createFromJSON(JSONObject json) throws JSONException {
        SymbolGroup symbolGroup = new SymbolGroup();
        symbolGroup.fromJSON(json);
        // lastUpdated is not stored in the JSON, so it is set to the moment of parsing.
        symbolGroup.lastUpdated = System.nanoTime();
        return symbolGroup;
    }

    public static boolean isNullOrBlank(SymbolGroup symbolGroup) {
        return symbolGroup == null || StringUtils.isEmpty(symbolGroup.name);
    }

    // A group holds at most 150 symbols.
    public <T extends Symbol> boolean addSymbol(T symbol) {
        // lastUpdated changes only when the symbol is accepted; a full group returns false and
        // stays as it was.
        if (getSymbolCount() < 150) {
            symbols.add(symbol);
            lastUpdated = System.nanoTime();
            return true;
        }
        return false;
    }

    /**
     * Only the first 150 entries are tried, and addSymbol refuses more once the group holds 150.
     * Example: a group holding 140 symbols that is given 20 keeps the first 10 and drops the other
     * 10. lastUpdated is refreshed even when nothing was added.
     */
    public void addSymbols(List<? extends Symbol> symbolList) {
        for (int i = 0; i < symbolList.size(); i++) {
            if (i >= 150) {
                break;
            }
            addSymbol((Symbol) symbolList.get(i));
        }
        lastUpdated = System.nanoTime();
    }

    public void clearSymbols() {
        symbols.getMajorVersion();
        lastUpdated = System.nanoTime();
    }

    /**
     * Matches on mobile code rather than identity, so a different Symbol object with the same
     * mobile code counts as contained.
     */
    public boolean containsSymbol(Symbol symbol) {
        return hasSymbolWithCode(symbol);
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // A missing name becomes "", and a missing id is generated the same way createNamed does
        // it. "list" is required, and its symbols are appended without the 150 limit.
        name = json.optString("name", "");
        id = json.optLong("id", name.hashCode() + System.nanoTime());

        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            symbols.add(Symbol.createFromJSON(list.getJSONObject(i)));
        }
    }

    @Override
    public String getIndex() {
        return name;
    }

    public Symbol getSymbol(int i) {
        return symbols.get(i);
    }

    public List<Symbol> getSymbols() {
        return symbols.getItems();
    }

    /**
     * Joins at most maxSymbolCount symbols with "~". Example with codes A and B in groups 1 and 2:
     * mobile-only gives "A~B", otherwise "1|A~2|B". A count of 0 or less, or an empty group, gives
     * "".
     */
    public String joinSymbolCodes(int maxSymbolCount, boolean onlyMobileCodes) {
        int i = 0;
        StringBuilder sb = new StringBuilder();
        if (onlyMobileCodes) {
            while (i < getSymbolCount() && i < maxSymbolCount) {
                if (i != 0) {
                    sb.append("~");
                }
                sb.append(getSymbol(i).getMobileCode());
                i++;
            }
        } else {
            while (i < getSymbolCount() && i < maxSymbolCount) {
                if (i != 0) {
                    sb.append("~");
                }
                sb.append(getSymbol(i).getGroupId());
                sb.append("|");
                sb.append(getSymbol(i).getMobileCode());
                i++;
            }
        }
        return sb.toString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public <T extends Symbol> boolean hasSymbolWithCode(T mSymbol) {
        return !Symbol.isEmpty(symbols.getByMobileCode(mSymbol.getMobileCode()));
    }

    /**
     * Compares getCode, not the mobile code that hasSymbolWithCode uses; a null argument or a null
     * code removes nothing, yet lastUpdated still changes.
     */
    public <T extends Symbol> void removeSymbol(T mSymbol) {
        for (int mSymbolIndex = 0; mSymbolIndex < symbols.size(); mSymbolIndex++) {
            Symbol symbol = symbols.get(mSymbolIndex);
            if (mSymbol != null && mSymbol.getCode() != null && mSymbol.getCode().equals(symbol.getCode())) {
                symbols.removeAt(mSymbolIndex);
            }
        }
        lastUpdated = System.nanoTime();
    }

    public void setName(String mName) {
        name = mName;
    }

    public int getSymbolCount() {
        return symbols.size();
    }

    /**
     * Refreshes each symbol with the repository entry found by its mobile code; an empty group
     * returns at once.
     */
    public void updateSymbolsFromInfo(SymbolRepository symbolRepository) {
        if (symbols == null || symbols.size() <= 0) {
            return;
        }

        for (int i = 0; i < symbols.size(); i++) {
            symbols.get(i).updateFromSymbol(symbolRepository.getSymbolByTicker(symbols.get(i).getMobileCode()));
        }
    }

    /**
     * Every symbol receives the same label list taken from the portal properties.
     */
    public void updateSymbolLabels(PortalProperties portalProperties) {
        if (symbols == null || symbols.size() <= 0) {
            return;
        }

        for (int i = 0; i < symbols.size(); i++) {
            symbols.get(i).updateFromLabel(portalProperties.getLabelList());
        }
    }

    public void updateSymbolsForVertx() {
        if (symbols == null || symbols.size() <= 0) {
            return;
        }

        for (int i = 0; i < symbols.size(); i++) {
            symbols.get(i).updateForVertx();
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("id", id);

        JSONArray jsonList = new JSONArray();

        for (int i = 0; i < symbols.size(); i++) {
            jsonList.put(symbols.get(i).toJSON());
        }

        json.put("list", jsonList);
        return json;
    }

    /**
     * Fills only an empty group, copying all of symbolList without the 150 limit and without
     * touching lastUpdated.
     */
    public void fillSymbolsIfEmpty(SymbolCollection symbolList) {
        if (symbols == null || symbols.size() == 0) {
            if (symbolList != null) {
                for (int i = 0; i < symbolList.getSymbolCount(); i++) {
                    symbols.add(symbolList.getSymbol(i));
                }
            }
        }
    }

    @Override
    public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        fromJSON(new JSONObject(jsonWrapper.getData()));
    }

    @Override
    public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.JSON, 0, toJSON().toString());
    }

}

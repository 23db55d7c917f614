/*
 * Holds an ordered list of symbols plus lookup maps keyed by cloud, plain, mobile, price-alarm and
 * continuous codes, and multi-value lists grouped by code, group id and search market id. insert
 * keeps the list and every index in step, and the Parcel constructor rebuilds them by reinserting
 * each symbol. All collections are created with defaultSymbol, and lookups treat either null or
 * that exact instance as a miss. find chains the lookups with suffix fallbacks, and
 * findBySerialCode narrows by serial code.
 */
package symbols;

import android.os.Parcel;
import android.os.Parcelable;

import app.collections.DefaultArrayList;
import app.collections.DefaultHashMap;
import app.config.PortalProperties;
import app.config.SymbolRepository;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.util.SymbolComparators;
import org.parceler.Parcels;
import json.JsonSerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public class SymbolList<T extends Symbol> implements Parcelable, JsonSerializable,Serializable2 {

    /**
     * Held by insert while it updates the list and all indexes together.
     */
    private final Object lock = new Object();

    private List<T> symbols;

    /**
     * For byCode the first symbol with a given code wins; in the other single-value maps a later
     * symbol with the same key replaces the earlier one.
     */
    private Map<String, T> byCode;
    private Map<String, T> byCloudCode;
    private Map<String, T> byMobileCode;
    private Map<String, T> byPriceAlarmCode;
    private Map<String, T> byContinuousCode;

    /**
     * Every inserted symbol is appended to the list for its code, group id and search market id.
     */
    private Map<String, List<T>> codeLists;
    private Map<String, List<T>> groupLists;
    private Map<String, List<T>> marketLists;

    private T defaultSymbol;

    public SymbolList(T defaultSymbol) {
        this.defaultSymbol = defaultSymbol;
        // The list and indexes must exist before any insert.
        getMyPageColumnDefinition();
    }

    private void insert(int index, T symbol) {
        synchronized (lock) {
            // -1 appends; any other value inserts at that position and shifts later symbols, while
            // the indexes are updated the same way either way.
            if (index == -1) {
                symbols.add(symbol);
            } else {
                symbols.add(index, symbol);
            }
            // The first symbol registered for a code keeps that code
            if (!byCode.containsKey(symbol.getCode())) {
                byCode.put(symbol.getCode(), symbol);
            }

            byCloudCode.put(symbol.getCloudCode(), symbol);
            byMobileCode.put(symbol.getMobileCode(), symbol);
            byPriceAlarmCode.put(symbol.getPriceAlarmCode(), symbol);


            // An empty continuous code is left out of that index; a null one would throw here.
            if (!symbol.getContinuousCode().isEmpty())
                byContinuousCode.put(symbol.getContinuousCode(), symbol);

            addToIndex(symbol.getCode(), symbol, codeLists);
            addToIndex(symbol.getGroupId(), symbol, groupLists);
            addToIndex(symbol.getSearchMarketId(), symbol, marketLists);
        }
    }

    private void addToIndex(String code, T symbol, Map<String, List<T>> index) {
        // Creates the list for a key on first use, seeded with defaultSymbol like the other
        // collections.
        if (index.containsKey(code)) {
            index.get(code).add(symbol);
        } else {
            DefaultArrayList<T> list = new DefaultArrayList<>(defaultSymbol);
            list.add(symbol);
            index.put(code, list);
        }
    }

    private void getMyPageColumnDefinition() {
        symbols = new DefaultArrayList<>(defaultSymbol);
        byCode = new DefaultHashMap<>(defaultSymbol);
        byCloudCode = new DefaultHashMap<>(defaultSymbol);
        byMobileCode = new DefaultHashMap<>(defaultSymbol);
        byPriceAlarmCode = new DefaultHashMap<>(defaultSymbol);
        byContinuousCode = new DefaultHashMap<>(defaultSymbol);
        codeLists = new DefaultHashMap<>(new DefaultArrayList<>(defaultSymbol));
        groupLists = new DefaultHashMap<>(new DefaultArrayList<>(defaultSymbol));
        marketLists = new DefaultHashMap<>(new DefaultArrayList<>(defaultSymbol));
    }

    private boolean isDefault(T symbol) {
        // A lookup counts as a miss when it yields null or the exact defaultSymbol instance, not
        // an equal copy.
        return symbol == defaultSymbol || symbol == null;
    }

    protected SymbolList(Parcel in) {
        // Reads the flag written by writeToParcel: 1 means a wrapped default symbol follows, 0
        // leaves defaultSymbol null.
        if (in.readInt() > 0)
            defaultSymbol = (T) Parcels.unwrap(in.readParcelable(SymbolList.class.getClassLoader()));


        // Runs after defaultSymbol is read so the new collections carry it, and before the symbols
        // are reinserted.
        getMyPageColumnDefinition();

        int size = in.readInt();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Each symbol goes through insert, so all indexes are rebuilt in the parcel's
                // order.
                insert(-1, (T) Parcels.unwrap(in.readParcelable(SymbolList.class.getClassLoader())));
            }
        }

    }

    public static final Creator<SymbolList> CREATOR = new Creator<SymbolList>() {
        @Override
        public SymbolList createFromParcel(Parcel in) {
            return new SymbolList(in);
        }

        @Override
        public SymbolList[] newArray(int size) {
            return new SymbolList[size];
        }
    };

    public void sortByDisplayCode() {
        sort(SymbolComparators.comparing(Symbol::getDisplayCode));
    }

    public void sort(Comparator<T> comparator) {
        // Reorders only the main list; the code-keyed maps are unaffected, and the grouped lists
        // keep their insertion order.
        Collections.sort(symbols, comparator);
    }

    public void updateLabels(PortalProperties portalProperties) {
        for (int i = 0; i < symbols.size(); i++) {
            symbols.get(i).updateFromLabel(portalProperties.getLabelList());
        }
    }

    public void updateAll(SymbolRepository detailedSymbolRepository, PortalProperties portalProperties) {
        for (int i = 0; i < symbols.size(); i++) {
            // Refreshes each symbol in place from the repository entry matching its cloud code,
            // then from the portal labels.
            symbols.get(i).updateFromSymbol(detailedSymbolRepository.getSymbolByCode(symbols.get(i).getCloudCode()));
            symbols.get(i).updateFromLabel(portalProperties.getLabelList());
        }
    }

    public void add(T symbol) {
        insert(-1, symbol);
    }

    public void addItem(T symbol) {
        add(symbol);
    }

    public T get(int i) {
        return symbols.get(i);
    }

    @Deprecated
    public T getByPriceAlarmCode(String priceAlarmCode) {
        return byPriceAlarmCode.get(priceAlarmCode);
    }

    /**
     * Both JSON methods throw IllegalStateException, so readFromStringify and writeToStringify
     * work only in a subclass that overrides them.
     */
    @Override
    public void fromJSON(JSONObject obj) throws JSONException {
        throw new IllegalStateException("Must be overrided");
    }

    public T getByCloudCode(String symbol) {
        return byCloudCode.get(symbol);
    }

    public T getByCode(String symbol) {
        return byCode.get(symbol);
    }

    public T getByContinuousCode(String symbol) {
        return byContinuousCode.get(symbol);
    }

    public T getByMobileCode(String symbol) {
        return byMobileCode.get(symbol);
    }

    public List<T> getItems() {
        return symbols;
    }

    public T getById(String symbolId, boolean allowInclude) {
        return find(symbolId, allowInclude);
    }

    public T getByClientSymbolId(String clientSymbolId) {
        return find(clientSymbolId);
    }

    public T getBySymbolIdAndAccount(String symbolId, String serialCode) {
        return findBySerialCode(symbolId, serialCode);
    }

    public List<T> getByGroupId(String groupId) {
        List<T> symbolList = marketLists.get(groupId);
        // Falls back to a new empty list carrying defaultSymbol when the lookup returns null.
        return symbolList == null ? new DefaultArrayList<>(defaultSymbol) : symbolList;
    }

    public boolean getMyPageDefaults() {
        // True when no symbols are held.
        return symbols.size() == 0;
    }

    public void getMajorVersion() {
        // Empties the list and every index but keeps defaultSymbol.
        symbols.clear();
        byCode.clear();
        byCloudCode.clear();

        byMobileCode.clear();
        byContinuousCode.clear();
        byPriceAlarmCode.clear();
        codeLists.clear();
        groupLists.clear();
        marketLists.clear();
    }

    public void removeAt(int position) {
        remove2(symbols.get(position));
    }


    @Override
    public void readFromStringify(JsonWrapper jw) throws JSONException {
        fromJSON(new JSONObject(jw.getJson()));
    }

    public void remove2(T symbol) {
        // Removes the map entry for each of the symbol's codes, even if another symbol now holds
        // that key.
        symbols.remove(symbol);
        byCode.remove(symbol.getCode());
        byCloudCode.remove(symbol.getCloudCode());
        byMobileCode.remove(symbol.getMobileCode());
        byPriceAlarmCode.remove(symbol.getPriceAlarmCode());
        codeLists.get(symbol.getCode()).remove(symbol);
        byContinuousCode.remove(symbol.getContinuousCode());
        groupLists.get(symbol.getGroupId()).remove(symbol);
        marketLists.get(symbol.getSearchMarketId()).remove(symbol);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        throw new IllegalStateException("Must be overrided");
    }
    public T find(String codeList) {
        return find(codeList,false);
    }

    // Tries each code index in turn, then the code without a known suffix,
    // and optionally a partial match on the code.
    public T find(String codeList, boolean allowInclude) {
        // Null or empty input returns defaultSymbol immediately.
        if (StringUtils.isNullOrEmpty(codeList)) {
            return defaultSymbol;
        }
        T symbol = getByCloudCode(codeList);

        if (isDefault(symbol))
            symbol = getByCode(codeList);
        if (isDefault(symbol))
            symbol = getByMobileCode(codeList);
        if (isDefault(symbol))
            symbol = getByPriceAlarmCode(codeList);
        // At most one suffix branch runs: "ABCEN", "ABCV" and "ABCS1" each retry byCode with
        // "ABC". replace strips every "EN", so "ENXEN" becomes "X".
        if (isDefault(symbol) && codeList.endsWith("EN")) {
            symbol = getByCode(codeList.replace("EN", ""));
        } else if (isDefault(symbol) && (codeList.endsWith("V") || codeList.endsWith("G") || codeList.endsWith("F"))) {
            symbol = getByCode(codeList.substring(0, codeList.length() - 1));
        } else if (isDefault(symbol) && codeList.endsWith("S1")) {
            symbol = getByCode(codeList.substring(0, codeList.length() - 2));
        }
        if (isDefault(symbol))
            symbol = getByContinuousCode(codeList);
        // The partial match scans all symbols and keeps the last one whose code contains the
        // input, not the first.
        if (isDefault(symbol) && allowInclude)
            for (T symbol2 : symbols) {
                if (symbol2.getCode().contains(codeList)) {
                    symbol = symbol2;
                }
            }

        return symbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence flag lets the Parcel constructor tell whether a default symbol follows.
        if (defaultSymbol != null) {
            dest.writeInt(1);
            dest.writeParcelable(Parcels.wrap(defaultSymbol), flags);
        } else {
            dest.writeInt(0);
        }
        // The count is written before the symbols so the reader knows how many to unwrap.
        dest.writeInt(this.symbols.size());
        if (symbols.size() > 0) {
            for (int i = 0; i < symbols.size(); i++)
                dest.writeParcelable(Parcels.wrap(symbols.get(i)), flags);
        }
    }

    @Override
    public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.OBJECT, 0, this.toJSON().toString());
    }

    public T findBySerialCode(String codeList, String... serialCodes) {
        if (StringUtils.isNullOrEmpty(codeList))
            return defaultSymbol;
        List<T> symbolList;

        T symbol = null;
        // "ABCS1" is looked up as "ABC"; any other code is used as given, both for the list lookup
        // and the equality test below.
        if (codeList.endsWith("S1")) {
            codeList = codeList.substring(0, codeList.length() - 2);

            symbolList = codeLists.get(codeList);
        } else {

            symbolList = codeLists.get(codeList);
        }
        // Takes the first symbol whose code equals the code and whose serial code is among
        // serialCodes; with no serial codes passed, nothing matches and defaultSymbol is returned.
        for (int i = 0; i < symbolList.size(); i++) {
            if (symbolList.get(i).getCode().equals(codeList) && Arrays.asList(serialCodes).contains(symbolList.get(i).getSerialCode())) {
                symbol = symbolList.get(i);
                break;
            }
        }
        if (isDefault(symbol))
            return defaultSymbol;
        return symbol;
    }

    public int size() {
        return symbols.size();
    }
}

/*
 * Models a tradable contract as a Symbol with extra futures and options attributes: expiry,
 * strike, put or call, board, underlying security and a free-margin flag. Instances are built from
 * JSON objects with short keys, from a Symbol, or from raw values, and toJSON writes the same
 * short keys back. Two comparators sort contracts, one by code and one by option type, then a
 * fixed priority table of underlying securities, then code. The Parcel annotation lets Parceler
 * pass instances between Android components through the companion wrapper class.
 */
package com.mirovel.android.core.configuration.model;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import app.util.SymbolComparators.StringGetter;
import app.util.SymbolComparators;
import app.util.date.DateUtils;
import app.util.date.LocalizedDate;
import format.number.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class TradeContract extends Symbol {


    /**
     * Shared sentinel built with the no-argument constructor; isEmpty checks contracts against it
     * with equals.
     */
    public static final TradeContract EMPTY = new TradeContract();
    /**
     * Sorts by the code string that SymbolComparators.byString takes from each contract.
     */
    public static final Comparator<TradeContract> ALPHABETIC_COMPARATOR = SymbolComparators.byString(new StringGetter<TradeContract>() {
        @Override
        public String getString(TradeContract t) {
            return t.getCode();
        }
    });

    // Orders by option type, then by underlying security priority (highest first), then by code
    public static final Comparator<TradeContract> USC_COMPARATOR = new Comparator<TradeContract>() {
        @Override
        public int compare(TradeContract lhs, TradeContract rhs) {
            if (lhs.futureOpsiyonType.equals(rhs.futureOpsiyonType)) {
                // An underlying security missing from the priority table gets 0, below every
                // listed one, so all unlisted contracts sort after the listed ones and then by
                // code among themselves. The comparator calls equals on lhs.futureOpsiyonType, so
                // that field must not be null.
                int l = getUnderlyingSecurityPriorityMap().containsKey(lhs.underlyingSecurity) ? getUnderlyingSecurityPriorityMap().get(lhs.underlyingSecurity) : 0;
                int r = getUnderlyingSecurityPriorityMap().containsKey(rhs.underlyingSecurity) ? getUnderlyingSecurityPriorityMap().get(rhs.underlyingSecurity) : 0;
                if (l == r) {
                    return lhs.getCode().compareTo(rhs.getCode());
                }
                // The arguments are swapped so higher priority sorts first; for example, with
                // equal option types an underlying priority of 50 sorts ahead of one with priority
                // 44.
                return NumberUtils.compare(r, l);
            }
            return lhs.futureOpsiyonType.compareTo(rhs.futureOpsiyonType);
        }
    };
    /**
     * Built on the first call to getUnderlyingSecurityPriorityMap and reused after that.
     */
    private static Map<String, Integer> underlyingSecurityPriorityMap;
    protected boolean isFreeMargin;
    protected String cashOrPhysical;
    protected String futureOpsiyonType;
    protected LocalizedDate expireDate;
    protected String type;
    protected String putCall;
    protected Double strikePrice;

    /**
     * Sets the string fields to empty strings rather than null, so the comparator and toJSON can
     * work on a default instance such as EMPTY.
     */
    protected TradeContract() {
        underlyingSecurity = "";
        board = "";
        expireDate = null;
        futureOpsiyonType = "";
        type = "";
        putCall = "";
        // NaN marks a missing strike price, and toJSON leaves out the "stp" key when it sees NaN.
        strikePrice = Double.NaN;
        cashOrPhysical = "";
    }

    public TradeContract(String marketId, String digitCount, String code, int riskLevel, String serialCode, String groupId, String historicalCode, String description) {
        super(marketId, digitCount, code, riskLevel, serialCode, groupId, historicalCode, description);
    }

    /**
     * Reads contract fields from short JSON keys and uses empty strings for missing text. A
     * missing "stp" makes optDouble return NaN, which keeps the strike price marked as absent.
     */
    protected TradeContract(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        underlyingSecurity = jsonObject.optString("usc", "");
        // The expiry is parsed from "exd" with the yyyyMMdd pattern.
        expireDate = DateUtils.parseOrNull(jsonObject.optString("exd"), "yyyyMMdd");
        putCall = jsonObject.optString("poc", "");
        strikePrice = jsonObject.optDouble("stp");
        board = jsonObject.optString("brd", "");
        futureOpsiyonType = jsonObject.optString("fos", "");
        type = jsonObject.optString("par", "");
        cashOrPhysical = jsonObject.optString("rty", "");

        // The free-margin flag comes only from a nested "steps" object and otherwise stays false;
        // getJSONObject throws a JSONException if "steps" is present but is not an object.
        if (jsonObject.has("steps")) {
            isFreeMargin = jsonObject.getJSONObject("steps").optBoolean("marginFree", false);
        }

    }

    public TradeContract(Symbol symbol) {
        super(symbol);
    }

    public static TradeContract create(String marketId, String digitCount, String code, int riskLevel, String serialCode, String groupId, String historicalCode, String description) {
        return new TradeContract(marketId, digitCount, code, riskLevel, serialCode, groupId, historicalCode, description);
    }

    public static TradeContract createFromJSON(JSONObject jsonObject) throws JSONException {
        return new TradeContract(jsonObject);
    }

    public static TradeContract createFromSymbol(Symbol symbol) {
        return new TradeContract(symbol);
    }

    /**
     * Maps an underlying security code to its sort priority; any code missing from the table is
     * treated as 0 by USC_COMPARATOR.
     */
    private static Map<String, Integer> getUnderlyingSecurityPriorityMap() {
        if (underlyingSecurityPriorityMap == null) {
            underlyingSecurityPriorityMap = new HashMap<String, Integer>();
            underlyingSecurityPriorityMap.put("XU030", 50);
            underlyingSecurityPriorityMap.put("USD/TRL", 49);
            underlyingSecurityPriorityMap.put("EUR/TRL", 48);
            underlyingSecurityPriorityMap.put("EUR/USD", 47);
            underlyingSecurityPriorityMap.put("XAU/USD", 46);
            underlyingSecurityPriorityMap.put("XGLD", 45);
            underlyingSecurityPriorityMap.put("GARAN", 44);
            underlyingSecurityPriorityMap.put("TUPRS", 43);
            underlyingSecurityPriorityMap.put("THYAO", 42);
            underlyingSecurityPriorityMap.put("ISCTR", 41);
            underlyingSecurityPriorityMap.put("TCELL", 40);
            underlyingSecurityPriorityMap.put("SAHOL", 39);
            underlyingSecurityPriorityMap.put("AKBNK", 38);
            underlyingSecurityPriorityMap.put("YKBNK", 37);
            underlyingSecurityPriorityMap.put("EREGL", 36);
            underlyingSecurityPriorityMap.put("VAKBN", 35);
            underlyingSecurityPriorityMap.put("ELCBAS", 34);
            underlyingSecurityPriorityMap.put("COT_EGESTD1", 33);
            underlyingSecurityPriorityMap.put("WHT_POL", 32);
            underlyingSecurityPriorityMap.put("SASX-10,BA", 31);

        }
        return underlyingSecurityPriorityMap;
    }

    /**
     * Treats null, a contract with a null code, or one equal to EMPTY as empty.
     */
    public static boolean isEmpty(TradeContract contract) {
        return contract == null || contract.getCode() == null || EMPTY.equals(contract);
    }

    @Override
    public String getBoard() {
        return this.board;
    }

    public String getCashOrPhysical() {
        return cashOrPhysical;
    }

    public LocalizedDate getExpireDate() {
        return expireDate;
    }

    public String getFutureOpsiyonType() {
        return futureOpsiyonType;
    }

    public String getPutCall() {
        return putCall;
    }

    public Double getStrikePrice() {
        return strikePrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getUnderlyingSecurity() {
        return underlyingSecurity;
    }

    /**
     * Adds this class's keys to the parent's JSON using the same short names the JSON constructor
     * reads. The free-margin flag is not written, so a contract rebuilt from this output has
     * isFreeMargin false.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("usc", underlyingSecurity);
        jsonObject.put("exd", DateUtils.formatDate(expireDate));
        jsonObject.put("brd", board);
        jsonObject.put("fos", futureOpsiyonType);
        jsonObject.put("par", type);
        jsonObject.put("poc", putCall);
        // A NaN strike price is left out. A null one is passed to put as null, which org.json
        // treats as removing the key, so in both cases no "stp" key appears in the output.
        if (strikePrice == null || !strikePrice.isNaN()) {
            jsonObject.put("stp", strikePrice);
        }
        jsonObject.put("rty", cashOrPhysical);
        return jsonObject;
    }

    public boolean isFreeMargin() {
        return isFreeMargin;
    }
}

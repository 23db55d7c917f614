/*
 * Defines the stock order types as shared TypeDefinition instances, each holding an id, a name and
 * a key, and builds further instances from JSON. The @Parcel annotation has Parceler move
 * instances through StockOrderType$$Parcelable, which fills a blank instance field by field. ALL
 * collects all nine constants with EMPTY first.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class StockOrderType extends TypeDefinition {

    public static final StockOrderType EMPTY = new StockOrderType("", "", "");

    /**
     * Arguments go in as id, name, key, so here id is "LMT", name is empty and key is "1"; the
     * entries after it take keys "19" to "25" and all have an empty name.
     */
    public static final StockOrderType NORMAL = new StockOrderType("LMT", "", "1");

    public static final StockOrderType PIYASA = new StockOrderType("PYS", "", "19");

    public static final StockOrderType PIYASADAN_LIMIT = new StockOrderType("PYSLMT", "", "20");

    public static final StockOrderType FIYAT_KOSUL = new StockOrderType("FIYAT_KOSUL", "", "21");

    public static final StockOrderType AOF = new StockOrderType("AOF", "", "22");

    public static final StockOrderType MIDPOINT_MARKET = new StockOrderType("MPP", "", "23");

    public static final StockOrderType MIDPOINT_LIMIT = new StockOrderType("MPL", "", "24");

    public static final StockOrderType IMBALANCE = new StockOrderType("IMB", "", "25");

    public static final StockOrderType[] ALL = new StockOrderType[]{
            EMPTY,
            NORMAL,
            PIYASA,
            PIYASADAN_LIMIT,
            FIYAT_KOSUL,
            AOF,
            MIDPOINT_MARKET,
            MIDPOINT_LIMIT,
            IMBALANCE
    };

    protected StockOrderType(String id, String name, String key) {
        super(id, name, key);
    }

    /**
     * Left blank for the Parcelable read and for createFromJSON, both of which set the fields
     * after construction.
     */
    protected StockOrderType() {
    }

    /**
     * Always returns a new instance, so the result is never the same reference as a matching
     * constant; field values come from TypeDefinition.fromJSON.
     */
    public static StockOrderType createFromJSON(JSONObject jsonObject) {
        StockOrderType instance = new StockOrderType();
        instance.fromJSON(jsonObject);
        return instance;
    }
}

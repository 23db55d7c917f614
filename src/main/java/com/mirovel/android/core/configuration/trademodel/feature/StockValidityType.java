/*
 * Defines the stock validity types as shared TypeDefinition instances with id, name and key, and
 * builds more from JSON. Parceler handles it through StockValidityType$$Parcelable, which fills a
 * blank instance. ALL holds all six constants, EMPTY first.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class StockValidityType extends TypeDefinition {

    /**
     * All three values are empty strings; it leads ALL.
     */
    public static final StockValidityType EMPTY = new StockValidityType("", "", "");

    /**
     * Keys here are numeric strings running from "1" to "5"; FOK is the only non-empty entry with
     * an empty name.
     */
    public static final StockValidityType GUN = new StockValidityType("GUN", "Günlük", "1");

    public static final StockValidityType IKG = new StockValidityType("IKG", "İki Günlük", "2");

    public static final StockValidityType KIE = new StockValidityType("KIE", "Kalanı İptal Et", "3");

    public static final StockValidityType FOK = new StockValidityType("FOK", "", "4");

    public static final StockValidityType TARIHLI = new StockValidityType("TARIHLI", "Tarihli", "5");

    public static final StockValidityType[] ALL = new StockValidityType[]{
            EMPTY,
            GUN,
            IKG,
            KIE,
            FOK,
            TARIHLI
    };

    /**
     * Arguments are taken as id, name, key, so TARIHLI has id "TARIHLI" and key "5".
     */
    protected StockValidityType(String id, String name, String key) {
        super(id, name, key);
    }

    /**
     * Used by the Parcelable read and by createFromJSON, which set the fields afterwards.
     */
    protected StockValidityType() {
    }

    /**
     * Makes a new instance on each call, so the result is never the same reference as a matching
     * constant; field values come from TypeDefinition.fromJSON.
     */
    public static StockValidityType createFromJSON(JSONObject jsonObject) {
        StockValidityType instance = new StockValidityType();
        instance.fromJSON(jsonObject);
        return instance;
    }
}

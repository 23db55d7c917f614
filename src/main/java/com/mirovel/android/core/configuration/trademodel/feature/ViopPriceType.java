/*
 * Defines VIOP price types as shared TypeDefinition instances whose id and key are the same code,
 * and builds further instances from JSON. Parceler handles it through ViopPriceType$$Parcelable.
 * ALL holds EMPTY, LMT, PYS and EIF; PYL, MLM and MPY are declared but not included, so code
 * iterating ALL sees only those four.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ViopPriceType extends TypeDefinition {

    public static final ViopPriceType EMPTY = new ViopPriceType("", "", "");

    public static final ViopPriceType LMT = new ViopPriceType("LMT", "Limit", "LMT");

    public static final ViopPriceType PYS = new ViopPriceType("PYS", "Piyasa", "PYS");

    public static final ViopPriceType PYL = new ViopPriceType("PYL", "Piyasadan Limite", "PYL");

    public static final ViopPriceType EIF = new ViopPriceType("EIF", "En İyi Fiyat", "EIF");

    public static final ViopPriceType MLM = new ViopPriceType("MLM", "Midpoint Limit", "MLM");

    public static final ViopPriceType MPY = new ViopPriceType("MPY", "Midpoint Piyasa", "MPY");

    public static final ViopPriceType[] ALL = new ViopPriceType[]{
            EMPTY,
            LMT,
            PYS,
            EIF
    };

    /**
     * Arguments are id, name, key; for LMT that gives id "LMT", name "Limit" and key "LMT".
     */
    protected ViopPriceType(String id, String name, String key) {
        super(id, name, key);
    }

    /**
     * Used by the Parcelable read and createFromJSON, which assign the fields after construction.
     */
    protected ViopPriceType() {
    }

    /**
     * Creates a new instance each call, so the result never is one of the constants by reference.
     */
    public static ViopPriceType createFromJSON(JSONObject jsonObject) {
        ViopPriceType instance = new ViopPriceType();
        instance.fromJSON(jsonObject);
        return instance;
    }
}

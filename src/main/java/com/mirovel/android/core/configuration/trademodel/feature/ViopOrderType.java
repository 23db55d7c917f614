/*
 * Defines VIOP order types as shared TypeDefinition instances whose id and key are the same code,
 * and builds further instances from JSON. Parceler handles it through ViopOrderType$$Parcelable.
 * ALL holds five entries, EMPTY, KPY, GIE, KIE and SAR; NOR is declared but not in ALL, so code
 * walking ALL never sees it.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ViopOrderType extends TypeDefinition {

    public static final ViopOrderType EMPTY = new ViopOrderType("", "", "");

    public static final ViopOrderType KPY = new ViopOrderType("KPY", "Kalanı Pasife Yaz", "KPY");

    public static final ViopOrderType GIE = new ViopOrderType("GIE", "Gerçekleşmezse İptal Et", "GIE");

    public static final ViopOrderType KIE = new ViopOrderType("KIE", "Kalanı İptal Et", "KIE");

    public static final ViopOrderType NOR = new ViopOrderType("NOR", "Normal", "NOR");

    public static final ViopOrderType SAR = new ViopOrderType("SAR", "Şartlı", "SAR");

    public static final ViopOrderType[] ALL = new ViopOrderType[]{
            EMPTY,
            KPY,
            GIE,
            KIE,
            SAR
    };

    /**
     * Public, unlike the other types' constructors, so code outside the package can create order
     * types with arbitrary values.
     */
    public ViopOrderType(String id, String name, String key) {
        super(id, name, key);
    }

    /**
     * Gives the Parcelable read and createFromJSON a blank instance to fill.
     */
    protected ViopOrderType() {
    }

    /**
     * Always a new instance, never a constant; the values come from TypeDefinition.fromJSON.
     */
    public static ViopOrderType createFromJSON(JSONObject jsonObject) {
        ViopOrderType instance = new ViopOrderType();
        instance.fromJSON(jsonObject);
        return instance;
    }
}

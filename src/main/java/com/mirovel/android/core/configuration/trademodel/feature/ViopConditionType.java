/*
 * Defines the conditions a VIOP order can carry as shared TypeDefinition instances, each with id,
 * name and key, and builds more from JSON. Parceler handles it via ViopConditionType$$Parcelable.
 * Unlike the sibling types it has no ALL array, so callers reach the constants only by their field
 * names.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ViopConditionType extends TypeDefinition {

    public static final ViopConditionType EMPTY = new ViopConditionType("", "", "");

    /**
     * Arguments are id, name, key, so id is "NOR" and key "0"; the six conditions after it take
     * keys "1" to "6" in declaration order.
     */
    public static final ViopConditionType NORMAL = new ViopConditionType("NOR", "Şart yok", "0"); //normal emir

    public static final ViopConditionType BUY_LESS_EQUAL = new ViopConditionType("BLE", "Alış Fiyatı Küçük Eşit", "1");

    public static final ViopConditionType BUY_GREATER_EQUAL = new ViopConditionType("BGE", "Alış Fiyatı Büyük Eşit", "2");

    public static final ViopConditionType SELL_LESS_EQUAL = new ViopConditionType("ALE", "Satış Fiyatı Küçük Eşit", "3");

    public static final ViopConditionType SELL_GREATER_EQUAL = new ViopConditionType("AGE", "Satış Fiyatı Büyük Eşit", "4");

    public static final ViopConditionType LAST_LESS_EQUAL = new ViopConditionType("LLE", "Son Fiyat Küçük Eşit", "5");

    public static final ViopConditionType LAST_GREATER_EQUAL = new ViopConditionType("LGE", "Son Fiyat Büyük Eşit", "6");

    protected ViopConditionType(String id, String name, String key) {
        super(id, name, key);
    }

    /**
     * Lets the Parcelable read and createFromJSON create a blank instance and set the fields
     * afterwards.
     */
    protected ViopConditionType() {
    }

    /**
     * Each call returns a new instance, never one of the constants; field values come from
     * TypeDefinition.fromJSON.
     */
    public static ViopConditionType createFromJSON(JSONObject jsonObject) {
        ViopConditionType instance = new ViopConditionType();
        instance.fromJSON(jsonObject);
        return instance;
    }
}

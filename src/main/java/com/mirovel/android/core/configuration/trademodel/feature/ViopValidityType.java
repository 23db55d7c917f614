/*
 * Defines VIOP validity types as shared TypeDefinition instances whose id and key are the same
 * code, and builds more from JSON. Parceler handles it via ViopValidityType$$Parcelable. ALL holds
 * only EMPTY, GUN and TAR; the other five constants are reachable by field name alone, so code
 * iterating ALL never offers them.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ViopValidityType extends TypeDefinition {

    public static final ViopValidityType EMPTY = new ViopValidityType("", "", "");

    public static final ViopValidityType GUN = new ViopValidityType("GUN", "Günlük", "GUN");

    public static final ViopValidityType TAR = new ViopValidityType("TAR", "Tarihli", "TAR");

    public static final ViopValidityType KIE = new ViopValidityType("KIE", "Kalanı İptal Et", "KIE");

    public static final ViopValidityType IKG = new ViopValidityType("IKG", "İptale Kadar Geçerli", "IKG");

    public static final ViopValidityType GIE = new ViopValidityType("GIE", "Gerçekleşmezse İptal Et", "GIE");

    public static final ViopValidityType IMB = new ViopValidityType("IMB", "Dengeleyici", "IMB");

    public static final ViopValidityType KAP = new ViopValidityType("KAP", "Kapanış Seansı", "KAP");

    public static final ViopValidityType[] ALL = new ViopValidityType[]{
            EMPTY,
            GUN,
            TAR
    };

    /**
     * Arguments are id, name, key; TAR, for example, gets id "TAR", name "Tarihli" and key "TAR".
     */
    protected ViopValidityType(String id, String name, String key) {
        super(id, name, key);
    }

    /**
     * Gives the Parcelable read and createFromJSON a blank instance whose fields they set
     * afterwards.
     */
    protected ViopValidityType() {
    }

    /**
     * Returns a new instance on each call, never a constant reference; the values come from
     * TypeDefinition.fromJSON.
     */
    public static ViopValidityType createFromJSON(JSONObject jsonObject) {
        ViopValidityType instance = new ViopValidityType();
        instance.fromJSON(jsonObject);
        return instance;
    }
}

/*
 * Packs a TraderDefinitionBasic into an Android Parcel and rebuilds it, as the Parcelable wrapper
 * that Parceler uses for that class. write and read handle the same fields in one fixed order.
 * Both consult an IdentityCollection, so an instance seen before is written or returned by its
 * identity number alone. writeToParcel and the CREATOR start each top-level pass with a new
 * collection, and getParcel returns the wrapped instance.
 */
package com.mirovel.android.core.configuration.trademodel;

import android.os.Parcelable;

public class TraderDefinitionBasic$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic> {

    private com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic traderDefinitionBasic;

    public TraderDefinitionBasic$$Parcelable(com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic basic) {
        traderDefinitionBasic = basic;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(traderDefinitionBasic, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic basic, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet in this map; a known instance is written as its
        // identity number only, with no fields after it.
        int identity = identityMap.getKey(basic);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(basic);
            parcel.writeInt(identity);
            // The field order below must stay identical to the order in read, because a Parcel
            // carries no field names; moving one line on either side shifts every later value.
            parcel.writeString(basic.secondaryId);
            parcel.writeInt(basic.useAuthLogin ? 1 : 0);
            parcel.writeInt(basic.isWebLogin ? 1 : 0);
            parcel.writeString(basic.webLoginKey);
            parcel.writeString(basic.tradeURL);
            // A null list is written as -1, and a list is written as its size followed by each
            // key, so two keys write 2 and then both strings.
            if (basic.tradeServerKeys == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(basic.tradeServerKeys.size());
                for (java.lang.String key : basic.tradeServerKeys) {
                    parcel.writeString(key);
                }
            }
            parcel.writeString(basic.name);
            parcel.writeString(basic.id);
            parcel.writeString(basic.iconURL);
            parcel.writeString(basic.webLoginUrl);
            parcel.writeString(basic.tradeServerKey);
            parcel.writeInt(basic.checkRootBeforeLogin ? 1 : 0);
            parcel.writeString(basic.listIconURL);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic getParcel() {
        return traderDefinitionBasic;
    }

    public static final android.os.Parcelable.Creator<com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic$$Parcelable>() {


        @Override
        public com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic$$Parcelable[] newArray(int size) {
            return new com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic$$Parcelable[size];
        }

    };

    public static com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already in the map is either finished, and the same instance is returned, or
        // only reserved, meaning it is still being built further up this read, which is reported
        // as a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic) identityMap.get(identity);
        }
        // The new instance is registered under a reserved key before its fields are read, so the
        // map already holds it while the reads below run.
        int reservedKey = identityMap.reserve();
        com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic basic = new com.mirovel.android.core.configuration.trademodel.TraderDefinitionBasic();
        identityMap.put(reservedKey, basic);
        basic.secondaryId = parcel.readString();
        basic.useAuthLogin = parcel.readInt() == 1;
        basic.isWebLogin = parcel.readInt() == 1;
        basic.webLoginKey = parcel.readString();
        basic.tradeURL = parcel.readString();
        java.util.ArrayList<java.lang.String> list;
        int size = parcel.readInt();
        // A negative size restores null, replacing the empty list that the no-argument constructor
        // set.
        if (size < 0) {
            list = null;
        } else {
            list = new java.util.ArrayList<java.lang.String>(size);
            for (int index = 0; index < size; index++) {
                list.add(parcel.readString());
            }
        }
        basic.tradeServerKeys = list;
        basic.name = parcel.readString();
        basic.id = parcel.readString();
        basic.iconURL = parcel.readString();
        basic.webLoginUrl = parcel.readString();
        basic.tradeServerKey = parcel.readString();
        basic.checkRootBeforeLogin = parcel.readInt() == 1;
        basic.listIconURL = parcel.readString();
        // Storing the instance under the identity read from the parcel lets a later identity-only
        // entry resolve to this same object.
        identityMap.put(identity, basic);
        return basic;
    }

}

/*
 * Lets a PriceStep travel through an Android Parcel using Parceler's identity scheme. write emits
 * an int key and then, only for an entity not yet seen, its ceiling, step and floor as
 * Serializable values. read mirrors that sequence and reuses instances already rebuilt for a key.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, so sharing holds only within a
 * single write or read.
 */
package com.mirovel.android.core.modulestrade.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PriceStep$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulestrade.model.PriceStep> {

    private com.mirovel.android.core.modulestrade.model.PriceStep priceStep;

    public PriceStep$$Parcelable(com.mirovel.android.core.modulestrade.model.PriceStep priceStep) {
        this.priceStep = priceStep;
    }

    /**
     * A known key returns the stored instance without reading any fields. A new entity is reserved
     * before it is built, so a key that is still reserved when it is met again is reported as a
     * loop. The fields are read back as ceiling, step and floor, the order write uses; changing
     * one order without the other corrupts the values.
     */
    public static com.mirovel.android.core.modulestrade.model.PriceStep read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        com.mirovel.android.core.modulestrade.model.PriceStep entity;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulestrade.model.PriceStep) identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            entity = new com.mirovel.android.core.modulestrade.model.PriceStep();
            identityMap.put(reservation, entity);
            entity.ceiling = (java.math.BigDecimal) parcel.readSerializable();
            entity.step = (java.math.BigDecimal) parcel.readSerializable();
            entity.floor = (java.math.BigDecimal) parcel.readSerializable();
            identityMap.put(identity, entity);
        }
        return entity;
    }

    /**
     * If the same PriceStep is written twice with one IdentityCollection, the second call writes
     * only its key. read then returns the first instance again.
     */
    public static void write(com.mirovel.android.core.modulestrade.model.PriceStep entity, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(entity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(entity));
            parcel.writeSerializable(entity.ceiling);
            parcel.writeSerializable(entity.step);
            parcel.writeSerializable(entity.floor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(priceStep, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<PriceStep$$Parcelable> CREATOR = new Parcelable.Creator<PriceStep$$Parcelable>() {
        @Override
        public PriceStep$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new PriceStep$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PriceStep$$Parcelable[] newArray(int size) {
            return new PriceStep$$Parcelable[size];
        }
    };

    @Override
    public com.mirovel.android.core.modulestrade.model.PriceStep getParcel() {
        return priceStep;
    }
}

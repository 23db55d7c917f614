/*
 * Writes a SeldaLixLevelSingle into an Android Parcel and restores it, using the same identity
 * scheme as the level wrapper. An int identity comes first, followed by the fields only the first
 * time an object is seen in a given IdentityCollection. Counts go out as ints, price as a double,
 * display text as strings and booleans as 1 or 0. The parcel carries no field names, so the field
 * order in write and read must match exactly.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SeldaLixLevelSingle$$Parcelable implements Parcelable, ParcelWrapper<SeldaLixLevelSingle> {

    private SeldaLixLevelSingle seldaLixLevelSingle;

    public SeldaLixLevelSingle$$Parcelable(SeldaLixLevelSingle seldaLixLevelSingle) {
        this.seldaLixLevelSingle = seldaLixLevelSingle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(seldaLixLevelSingle, parcel, flags, new IdentityCollection());
    }

    /**
     * Every field here is a primitive or a String, so no null marker is written;
     * Parcel.writeString and readString carry null strings themselves.
     */
    public static void write(SeldaLixLevelSingle single, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(single);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The identity from put is written before the fields so read can register the instance
            // under it.
            parcel.writeInt(identityMap.put(single));

            parcel.writeString(single.updateTimeDelayed);
            parcel.writeInt(single.isDelayed ? 1 : 0);
            parcel.writeInt(single.amount);
            parcel.writeInt(single.quantity);
            parcel.writeString(single.priceDisplay);
            parcel.writeInt(single.isUpdated ? 1 : 0);
            parcel.writeString(single.updateTime);
            parcel.writeString(single.quantityDisplayDelayed);
            parcel.writeString(single.amountDisplayDelayed);
            parcel.writeInt(single.quantityDelayed);
            // price is the only double; priceDisplay, written earlier, is its separate text form.
            parcel.writeDouble(single.price);
            parcel.writeString(single.quantityDisplay);
            parcel.writeString(single.amountDisplay);
            parcel.writeString(single.key);
            parcel.writeInt(single.amountDelayed);
        }
    }

    public static SeldaLixLevelSingle read(Parcel parcel, IdentityCollection identityMap) {
        SeldaLixLevelSingle single;
        int identity = parcel.readInt();
        // An identity seen earlier returns the existing instance, and a reserved one means a loop
        // back to an object still being built.
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                single = (SeldaLixLevelSingle) identityMap.get(identity);
                return single;
            }
        } else {
            // Reserving and putting before reading the fields registers the slot up front, as in
            // the level reader.
            int reservation = identityMap.reserve();
            single = new SeldaLixLevelSingle();
            identityMap.put(reservation, single);
            single.updateTimeDelayed = parcel.readString();
            single.isDelayed = parcel.readInt() == 1;
            single.amount = parcel.readInt();
            single.quantity = parcel.readInt();
            single.priceDisplay = parcel.readString();
            single.isUpdated = parcel.readInt() == 1;
            single.updateTime = parcel.readString();
            single.quantityDisplayDelayed = parcel.readString();
            single.amountDisplayDelayed = parcel.readString();
            single.quantityDelayed = parcel.readInt();
            single.price = parcel.readDouble();
            single.quantityDisplay = parcel.readString();
            single.amountDisplay = parcel.readString();
            single.key = parcel.readString();
            single.amountDelayed = parcel.readInt();
            // Rebinding under the parcel's identity lets later occurrences in the same stream
            // resolve to this object.
            identityMap.put(identity, single);
            return single;
        }
    }

    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<SeldaLixLevelSingle$$Parcelable> CREATOR = new Parcelable.Creator<SeldaLixLevelSingle$$Parcelable>() {

        @Override
        public SeldaLixLevelSingle$$Parcelable[] newArray(int size) {
            return new SeldaLixLevelSingle$$Parcelable[size];
        }

        @Override
        public SeldaLixLevelSingle$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level createFromParcel uses its own collection, matching the fresh one in
            // writeToParcel.
            return new SeldaLixLevelSingle$$Parcelable(read(parcel, new IdentityCollection()));
        }

    };

    @Override
    public SeldaLixLevelSingle getParcel() {
        return seldaLixLevelSingle;
    }

}

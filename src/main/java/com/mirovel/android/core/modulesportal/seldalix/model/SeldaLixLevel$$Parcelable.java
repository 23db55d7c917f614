/*
 * Serializes a SeldaLixLevel into an Android Parcel and rebuilds it from one, under Parceler's
 * ParcelWrapper contract. writeToParcel and the CREATOR each start a fresh IdentityCollection and
 * pass it to the static write and read. Other serializers can call write and read directly with a
 * shared collection. Every object is preceded by an int identity: an object already seen is
 * written as that identity alone, and a new one as its identity followed by all its fields. read
 * must consume fields in exactly the order write emits them, so any added, removed or reordered
 * field has to change in both methods together.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SeldaLixLevel$$Parcelable implements Parcelable, ParcelWrapper<SeldaLixLevel> {

    /**
     * The wrapped instance; getParcel hands back this same reference.
     */
    private SeldaLixLevel seldaLixLevel;

    public SeldaLixLevel$$Parcelable(SeldaLixLevel seldaLixLevel) {
        this.seldaLixLevel = seldaLixLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(seldaLixLevel, parcel, flags, new IdentityCollection());
    }

    /**
     * If the same level object is written twice through one identityMap, only the first write
     * carries fields. Later writes emit just the identity int, which read resolves to the instance
     * it has already built.
     */
    public static void write(SeldaLixLevel level, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(level);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new identity, which is written ahead of the
            // field block so read can key the instance under it.
            parcel.writeInt(identityMap.put(level));

            parcel.writeLong(level.buyHash);
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel.writeInt(level.isDelayed ? 1 : 0);
            parcel.writeString(level.amountBuy);
            parcel.writeString(level.lastUpdateSell);
            parcel.writeInt(level.isBuyUpdated ? 1 : 0);
            parcel.writeString(level.orderCountBuy);
            parcel.writeString(level.valueBuy);
            parcel.writeString(level.orderCountBuyDelayed);
            parcel.writeString(level.orderCountSell);
            parcel.writeString(level.amountBuyDelayed);
            parcel.writeString(level.lastUpdateBuyDelayed);
            parcel.writeString(level.orderCountSellDelayed);
            parcel.writeString(level.valueSell);
            parcel.writeInt(level.isSellUpdated ? 1 : 0);
            parcel.writeString(level.lastUpdateSellDelayed);
            parcel.writeString(level.lastUpdateBuy);
            parcel.writeString(level.amountSellDelayed);
            parcel.writeString(level.amountSell);
            parcel.writeLong(level.sellHash);
            // digitCount is a nullable Integer, so a marker int precedes it: -1 for null, or 1
            // followed by the value. For example, 4 is written as 1, 4 and null as just -1.
            if (level.digitCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(level.digitCount);
            }
        }
    }

    public static SeldaLixLevel read(Parcel parcel, IdentityCollection identityMap) {
        SeldaLixLevel level;
        int identity = parcel.readInt();
        // A known identity means this object was already read, or is still being read.
        if(identityMap.containsKey(identity)) {
            // A reserved identity that has not been filled means an object refers back to one
            // still under construction, which this reader cannot resolve.
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                level = (SeldaLixLevel) identityMap.get(identity);
                return level;
            }
        } else {
            // The new instance is registered under a reservation before its fields are read, so
            // its slot exists while the fields are being filled.
            int reservation = identityMap.reserve();
            // The no-arg constructor's defaults are all overwritten by the reads below.
            level = new SeldaLixLevel();
            identityMap.put(reservation, level);
            level.buyHash = parcel.readLong();
            level.isDelayed = parcel.readInt() == 1;
            level.amountBuy = parcel.readString();
            level.lastUpdateSell = parcel.readString();
            level.isBuyUpdated = parcel.readInt() == 1;
            level.orderCountBuy = parcel.readString();
            level.valueBuy = parcel.readString();
            level.orderCountBuyDelayed = parcel.readString();
            level.orderCountSell = parcel.readString();
            level.amountBuyDelayed = parcel.readString();
            level.lastUpdateBuyDelayed = parcel.readString();
            level.orderCountSellDelayed = parcel.readString();
            level.valueSell = parcel.readString();
            level.isSellUpdated = parcel.readInt() == 1;
            level.lastUpdateSellDelayed = parcel.readString();
            level.lastUpdateBuy = parcel.readString();
            level.amountSellDelayed = parcel.readString();
            level.amountSell = parcel.readString();
            level.sellHash = parcel.readLong();
            // A negative marker means the value was written as null
            level.digitCount = parcel.readInt() < 0
                        ? null
                        : parcel.readInt();
            // Rebinding under the identity read from the parcel lets later references to that
            // identity, within the same identityMap, return this instance.
            identityMap.put(identity, level);
            return level;
        }
    }

    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<SeldaLixLevel$$Parcelable> CREATOR = new Parcelable.Creator<SeldaLixLevel$$Parcelable>() {

        @Override
        public SeldaLixLevel$$Parcelable[] newArray(int size) {
            return new SeldaLixLevel$$Parcelable[size];
        }

        @Override
        public SeldaLixLevel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per top-level parcel means identities are shared only inside one
            // write and read pair.
            return new SeldaLixLevel$$Parcelable(read(parcel, new IdentityCollection()));
        }

    };

    @Override
    public SeldaLixLevel getParcel() {
        return seldaLixLevel;
    }

}

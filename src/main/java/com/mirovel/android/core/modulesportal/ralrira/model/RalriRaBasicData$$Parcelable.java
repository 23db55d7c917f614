/*
 * Lets a RalriRaBasicData travel through an Android Parcel. Parceler's IdentityCollection writes
 * each instance once and points back to it by an integer key after that. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read, which other wrappers can also call with a shared context. read must take values in
 * exactly the order write puts them: identity, buyPrice, beforeLast, beforeUpdate, isUpdated,
 * sellPrice, dailyDifference, time, type, updateDirection, dailyDifferencePercentage,
 * dailyChangeDirection, lastPrice. If one method adds or moves a field and the other does not,
 * every later read is misaligned.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;
import android.os.Parcelable;

import logging.ChangeDirection;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RalriRaBasicData$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData> {

    /**
     * The wrapped model; getParcel returns this same reference, not a copy.
     */
    private RalriRaBasicData ralriRaBasicData;

    public RalriRaBasicData$$Parcelable(RalriRaBasicData ralriRaBasicData) {
        this.ralriRaBasicData = ralriRaBasicData;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(ralriRaBasicData, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData ralriRaBasicData, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // getKey returns -1 when this instance has not been written yet in the current context.
        int identity = parcelContext.getKey(ralriRaBasicData);
        if (identity != -1) {
            // The instance was already written in this context, so only its key goes out and read
            // returns that same object.
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new key, which goes first so read can
            // register the object before its fields.
            parcel.writeInt(parcelContext.put(ralriRaBasicData));
            parcel.writeString(ralriRaBasicData.buyPrice);
            parcel.writeDouble(ralriRaBasicData.beforeLast);
            parcel.writeInt(ralriRaBasicData.beforeUpdate);
            // The boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(ralriRaBasicData.isUpdated ? 1 : 0);
            parcel.writeString(ralriRaBasicData.sellPrice);
            parcel.writeString(ralriRaBasicData.dailyDifference);
            parcel.writeString(ralriRaBasicData.time);
            parcel.writeInt(ralriRaBasicData.type);
            // Enums travel by constant name; a null direction is written as a null string so read
            // can restore null without calling valueOf.
            parcel.writeString(ralriRaBasicData.updateDirection == null ? null : ralriRaBasicData.updateDirection.name());
            parcel.writeString(ralriRaBasicData.dailyDifferencePercentage);
            parcel.writeString(ralriRaBasicData.dailyChangeDirection != null ? ralriRaBasicData.dailyChangeDirection.name() : null);
            parcel.writeString(ralriRaBasicData.lastPrice);
        }
    }

    /**
     * Android finds this static field by name when it rebuilds the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData$$Parcelable> CREATOR = new Parcelable.Creator<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData$$Parcelable>() {

        @Override
        public  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData$$Parcelable createFromParcel(Parcel parcel) {
            return new RalriRaBasicData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData$$Parcelable[] newArray(int size) {
            return new  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData$$Parcelable[size];
        }
    };

    public static com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData read(Parcel parcel, IdentityCollection parcelContext) {
        int cursor = parcel.readInt();
        // A key already in the context means this object was read, or is still being read, earlier
        // in this pass.
        if (parcelContext.containsKey(cursor)) {
            // A reserved key has no finished object yet, so meeting it again means an object
            // refers to itself while it is being built.
            if (parcelContext.isReserved(cursor)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData) parcelContext.get(cursor);
        }
        // The slot is reserved and the empty instance stored before any field is read, so nested
        // references to it resolve to this object.
        int identity = parcelContext.reserve();
        RalriRaBasicData ralriRaBasicData = new  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData();
        parcelContext.put(identity, ralriRaBasicData);
        ralriRaBasicData.buyPrice = parcel.readString();
        ralriRaBasicData.beforeLast = parcel.readDouble();
        ralriRaBasicData.beforeUpdate = parcel.readInt();
        ralriRaBasicData.isUpdated = parcel.readInt() == 1;
        ralriRaBasicData.sellPrice = parcel.readString();
        ralriRaBasicData.dailyDifference = parcel.readString();
        ralriRaBasicData.time = parcel.readString();
        ralriRaBasicData.type = parcel.readInt();
        String enumName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the name is no longer a ChangeDirection
        // constant, for example after a rename between write and read.
        ralriRaBasicData.updateDirection = enumName == null ? null : (ChangeDirection) Enum.valueOf(ChangeDirection.class, enumName);
        ralriRaBasicData.dailyDifferencePercentage = parcel.readString();
        String enumName1 = parcel.readString();
        ralriRaBasicData.dailyChangeDirection = enumName1 != null ? (ChangeDirection) Enum.valueOf(ChangeDirection.class, enumName1) : null;
        ralriRaBasicData.lastPrice = parcel.readString();
        com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData result = ralriRaBasicData;
        // The finished object is stored under the key read from the parcel, so later
        // back-references that use that key find it.
        parcelContext.put(cursor, result);
        return result;
    }

    @Override
    public com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData getParcel() {
        return ralriRaBasicData;
    }
}

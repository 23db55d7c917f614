/*
 * Lets a single RalriRaDataItem travel through an Android Parcel, using the same identity-key
 * scheme as the other wrappers. The item has five flat fields, so read must take them in write's
 * order: identity, valueDisplay, name, priority, value, key. When a list wrapper passes one shared
 * IdentityCollection, an item that appears twice is written once and restored as one shared
 * object.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RalriRaDataItem$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem> {

    private RalriRaDataItem ralriRaDataItem;

    public RalriRaDataItem$$Parcelable(RalriRaDataItem ralriRaDataItem) {
        this.ralriRaDataItem = ralriRaDataItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(ralriRaDataItem, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem ralriRaDataItem, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // -1 means this item has not been written in the current context.
        int identity = parcelContext.getKey(ralriRaDataItem);
        if (identity != -1) {
            // Already written, so only its key is emitted and read returns the earlier object.
            parcel.writeInt(identity);
        } else {
            // The new key is written before the fields so that read can register the object under
            // it.
            parcel.writeInt(parcelContext.put(ralriRaDataItem));
            parcel.writeString(ralriRaDataItem.valueDisplay);
            parcel.writeString(ralriRaDataItem.name);
            parcel.writeInt(ralriRaDataItem.priority);
            parcel.writeString(ralriRaDataItem.value);
            parcel.writeString(ralriRaDataItem.key);
        }
    }

    public static final Parcelable.Creator<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem$$Parcelable> CREATOR = new Parcelable.Creator<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem$$Parcelable>() {

        @Override
        public  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem$$Parcelable createFromParcel(Parcel parcel) {
            return new RalriRaDataItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem$$Parcelable[] newArray(int size) {
            return new  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem$$Parcelable[size];
        }
    };

    public static com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem read(Parcel parcel, IdentityCollection parcelContext) {
        int cursor = parcel.readInt();
        if (parcelContext.containsKey(cursor)) {
            // A reserved key without a finished object means a self-reference during construction,
            // which read cannot resolve.
            if (parcelContext.isReserved(cursor)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem) parcelContext.get(cursor);
        }
        int identity = parcelContext.reserve();
        // read always builds a new object, so an item that was RalriRaDataItem.EMPTY comes back as
        // a separate instance with the same empty fields.
        RalriRaDataItem ralriRaDataItem = new  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem();
        parcelContext.put(identity, ralriRaDataItem);
        ralriRaDataItem.valueDisplay = parcel.readString();
        ralriRaDataItem.name = parcel.readString();
        ralriRaDataItem.priority = parcel.readInt();
        ralriRaDataItem.value = parcel.readString();
        ralriRaDataItem.key = parcel.readString();
        com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem result = ralriRaDataItem;
        // Stored under the key read from the parcel so later back-references within the same
        // context resolve to this object.
        parcelContext.put(cursor, result);
        return result;
    }

    @Override
    public com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem getParcel() {
        return ralriRaDataItem;
    }
}

/*
 * Lets a RalriRaData travel through an Android Parcel, using the same identity-key scheme as the
 * other wrappers. The three IndexedList fields go through Parcel.writeParcelable, and the string
 * map is written inline as a size followed by key and value pairs. read must use the same order as
 * write: identity, subTitle, dataList, dataMap, warrantDataList, title, type,
 * warrantStructDataList. readParcelable uses this class's class loader to find the list class that
 * was recorded when the parcel was written.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RalriRaData$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData> {

    private RalriRaData ralriRaData;

    public RalriRaData$$Parcelable(RalriRaData ralriRaData) {
        this.ralriRaData = ralriRaData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(ralriRaData, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData ralriRaData, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // -1 means this instance has not been written in the current context yet.
        int identity = parcelContext.getKey(ralriRaData);
        if (identity != -1) {
            // Already written, so only the back-reference key goes out.
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelContext.put(ralriRaData));
            parcel.writeString(ralriRaData.subTitle);
            // writeParcelable records the list's class name and then its contents; a null list is
            // written as a null marker and comes back as null.
            parcel.writeParcelable(ralriRaData.dataList, flags);
            Map<String, String> map = ralriRaData.dataMap;
            // A null map is written as size -1 so read can tell it apart from an empty map, which
            // is written as size 0.
            if (map == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(map.size());
                // Entries go out in the map's iteration order, and read puts them into a HashMap,
                // so order need not survive a round trip.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeParcelable(ralriRaData.warrantDataList, flags);
            parcel.writeString(ralriRaData.title);
            parcel.writeInt(ralriRaData.type);
            parcel.writeParcelable(ralriRaData.warrantStructDataList, flags);
        }
    }

    /**
     * Android finds this static field by name to rebuild the wrapper.
     */
    public static final Parcelable.Creator<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData$$Parcelable> CREATOR = new Parcelable.Creator<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData$$Parcelable>() {

        @Override
        public  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData$$Parcelable createFromParcel(Parcel parcel) {
            return new RalriRaData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData$$Parcelable[] newArray(int size) {
            return new  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData$$Parcelable[size];
        }
    };

    public static com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData read(Parcel parcel, IdentityCollection parcelContext) {
        int cursor = parcel.readInt();
        if (parcelContext.containsKey(cursor)) {
            // A reserved key has no finished object yet, so meeting it again is a self-reference
            // during construction that read cannot resolve.
            if (parcelContext.isReserved(cursor)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData) parcelContext.get(cursor);
        }
        int identity = parcelContext.reserve();
        RalriRaData ralriRaData = new  com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData();
        // The instance is registered before its fields are read, so nested back-references resolve
        // to it.
        parcelContext.put(identity, ralriRaData);
        ralriRaData.subTitle = parcel.readString();
        // The cast checks only that the object is an IndexedList; the element type is not checked
        // at runtime.
        ralriRaData.dataList = (app.collections.IndexedList<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem>) parcel.readParcelable(RalriRaData$$Parcelable.class.getClassLoader());
        int mapSize = parcel.readInt();
        // Size -1 restores null, and the loop below then runs zero times; otherwise the HashMap is
        // presized from mapSize using MapsUtil.
        Map<String, String> map = mapSize < 0 ? null : new HashMap<String, String>(MapsUtil.initialHashMapCapacity(mapSize));
        for (int i = 0; i < mapSize; i++) {
            // Java evaluates arguments left to right, so the first readString is the key and the
            // second the value, as write laid them out.
            map.put(parcel.readString(), parcel.readString());
        }
        ralriRaData.dataMap = map;
        ralriRaData.warrantDataList = (app.collections.IndexedList<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem>) parcel.readParcelable(RalriRaData$$Parcelable.class.getClassLoader());
        ralriRaData.title = parcel.readString();
        ralriRaData.type = parcel.readInt();
        ralriRaData.warrantStructDataList = (app.collections.IndexedList<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaDataItem>) parcel.readParcelable(RalriRaData$$Parcelable.class.getClassLoader());
        com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData result = ralriRaData;
        // The object is stored under the key read from the parcel so later back-references find
        // it.
        parcelContext.put(cursor, result);
        return result;
    }

    @Override
    public com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData getParcel() {
        return ralriRaData;
    }
}

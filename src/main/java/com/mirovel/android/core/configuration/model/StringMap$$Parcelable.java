/*
 * Parcelable wrapper that lets Parceler carry a StringMap across a Parcel. writeToParcel writes a
 * count and then the pairs, CREATOR reads that layout back into a new map, and getParcel hands the
 * map out. The two must stay in step, since the Parcel holds no field names.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parceler wrapper for StringMap: its size (-1 for null), then each key and value in turn.
 */
public class StringMap$$Parcelable implements Parcelable, ParcelWrapper<StringMap> {

    private StringMap stringMap$$0;

    public StringMap$$Parcelable(StringMap stringMap$$1) {
        stringMap$$0 = stringMap$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        if (stringMap$$0 == null) {
            // -1 marks null, so an empty map (size 0) comes back as an empty map rather than null.
            parcel$$0.writeInt(-1);
            return;
        }
        parcel$$0.writeInt(stringMap$$0.size());
        for (java.util.Map.Entry<String, String> entry$$0 : stringMap$$0.entrySet()) {
            parcel$$0.writeString(entry$$0.getKey());
            parcel$$0.writeString(entry$$0.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static public final Parcelable.Creator<StringMap$$Parcelable> CREATOR = new Parcelable.Creator<StringMap$$Parcelable>() {
        @Override
        public StringMap$$Parcelable createFromParcel(Parcel parcel$$1) {
            int size$$0 = parcel$$1.readInt();
            // A negative count gives null, and the loop body never runs.
            StringMap stringMap$$2 = size$$0 < 0 ? null : new StringMap();
            for (int index$$0 = 0; index$$0 < size$$0; index$$0++) {
                // Java evaluates arguments left to right, so the key is read before its value,
                // matching the write order.
                stringMap$$2.put(parcel$$1.readString(), parcel$$1.readString());
            }
            return new StringMap$$Parcelable(stringMap$$2);
        }

        @Override
        public StringMap$$Parcelable[] newArray(int size) {
            return new StringMap$$Parcelable[size];
        }
    };

    @Override
    public StringMap getParcel() {
        return stringMap$$0;
    }
}

/*
 * Wraps a SearchMarket for transport in an Android Parcel with the same identity scheme as the
 * other wrappers. It writes an identity int, followed by name and id only the first time an
 * instance is written. writeToParcel and CREATOR each start a fresh IdentityCollection, while the
 * static write and read can share one when a market sits inside another parcelled object. read
 * must consume the strings in the order write produced them, name before id.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SearchMarket$$Parcelable
        implements Parcelable, ParcelWrapper<SearchMarket> {

    private SearchMarket searchMarket;
    public static final Parcelable.Creator<SearchMarket$$Parcelable> CREATOR = new Parcelable.Creator<SearchMarket$$Parcelable>() {
        @Override
        public SearchMarket$$Parcelable createFromParcel(Parcel parcel) {
            return new SearchMarket$$Parcelable(SearchMarket$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public SearchMarket$$Parcelable[] newArray(int size) {
            return new SearchMarket$$Parcelable[size];
        }
    };

    public SearchMarket$$Parcelable(SearchMarket searchMarket) {
        this.searchMarket = searchMarket;
    }

    @Override
    public SearchMarket getParcel() {
        return searchMarket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(searchMarket, parcel, flags, new IdentityCollection());
    }

    public static void write(SearchMarket searchMarket,
                             Parcel parcel, int flags, IdentityCollection context) {

        int identity = context.getKey(searchMarket);
        // An instance already written in this context is sent as its identity alone, so repeated
        // references rebuild as one object.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = context.put(searchMarket);
            parcel.writeInt(identity);

            parcel.writeString(searchMarket.name);
            parcel.writeString(searchMarket.id);
        }
    }

    public static SearchMarket read(
            Parcel parcel, IdentityCollection context) {

        int id = parcel.readInt();
        // A known id either returns the object already read or, if its key is still reserved,
        // means that object is still being built and reading fails.
        if (context.containsKey(id)) {
            if (context.isReserved(id)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable" +
                                " and deseralization cannot continue.  This error is most" +
                                " likely due to using @ParcelConstructor or" +
                                " @ParcelFactory.");
            } else {
                SearchMarket searchMarket = (SearchMarket) context.get(id);
                return searchMarket;
            }
        }
        // The reserved key is filled with the blank instance before the strings are read. The
        // object is then also stored under the identity from the parcel for later references.
        int realID = context.reserve();

        SearchMarket searchMarket = new SearchMarket();
        context.put(realID, searchMarket);

        String name = parcel.readString();
        searchMarket.name = name;
        String id1 = parcel.readString();
        searchMarket.id = id1;

        context.put(id, searchMarket);

        return searchMarket;
    }
}

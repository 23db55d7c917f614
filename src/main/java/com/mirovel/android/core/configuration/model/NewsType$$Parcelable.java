/*
 * Wraps a NewsType so it can travel in an Android Parcel, using Parceler's IdentityCollection to
 * track which objects have already been written or read. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection and hand off to the static write and read, which other wrappers can
 * call with a shared context. Each instance is written as an identity int. Only the first time an
 * instance is seen, that int is followed by sources, postParameters, id, category and desc, and
 * read must consume them in exactly that order.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.utilities.model.NameValue;

import app.collections.IndexedList;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class NewsType$$Parcelable
        implements Parcelable, ParcelWrapper<NewsType> {

    /**
     * The wrapped instance, handed back unchanged by getParcel.
     */
    private NewsType newsType;
    public static final Parcelable.Creator<NewsType$$Parcelable> CREATOR = new Parcelable.Creator<NewsType$$Parcelable>() {
        @Override
        public NewsType$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsType$$Parcelable(NewsType$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public NewsType$$Parcelable[] newArray(int size) {
            return new NewsType$$Parcelable[size];
        }
    };

    public NewsType$$Parcelable(NewsType newsType) {
        this.newsType = newsType;
    }

    @Override
    public NewsType getParcel() {
        return newsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(newsType, parcel, flags, new IdentityCollection());
    }

    public static void write(NewsType newsType,
                             Parcel parcel, int flags, IdentityCollection context) {

        // getKey gives -1 for an instance not yet written in this context; an instance already
        // written is sent as its identity alone, so shared references come back as one object.
        int identity = context.getKey(newsType);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = context.put(newsType);
            parcel.writeInt(identity);

            if (newsType.sources == null) {
                // -1 marks a null list so read can tell it apart from an empty one: null writes
                // -1, an empty list writes 0, and ["a","b"] writes 2, "a", "b".
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(newsType.sources.size());
                for (String sourcesItem : newsType.sources) {
                    parcel.writeString(sourcesItem);
                }
            }

            parcel.writeParcelable(newsType.postParameters, flags);
            parcel.writeString(newsType.id);
            parcel.writeString(newsType.category);
            parcel.writeString(newsType.desc);
        }
    }

    public static NewsType read(
            Parcel parcel, IdentityCollection context) {

        int id = parcel.readInt();
        if (context.containsKey(id)) {
            if (context.isReserved(id)) {
                // A key that is known but still reserved belongs to an object whose fields are
                // still being read higher up the call chain, so it cannot be returned yet.
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable" +
                                " and deseralization cannot continue.  This error is most" +
                                " likely due to using @ParcelConstructor or" +
                                " @ParcelFactory.");
            } else {
                NewsType newsType = (NewsType) context.get(id);
                return newsType;
            }
        }
        // The new object is put under the reserved key before any field is read, so a nested
        // reference to it resolves to this instance instead of reaching the loop check above.
        int realID = context.reserve();

        NewsType newsType = new NewsType();
        context.put(realID, newsType);


        List<String> sources;

        int size = parcel.readInt();
        if (size < 0) {
            sources = null;
        } else {
            sources = new ArrayList<String>(size);
            for (int ii = 0; ii < size; ii++) {
                sources.add(parcel.readString());
            }
        }


        newsType.sources = sources;


        // This wrapper's class loader is passed so the Parcel can locate the IndexedList class
        // when rebuilding it.
        IndexedList<NameValue> postParameters = parcel.readParcelable((NewsType$$Parcelable.class.getClassLoader()));

        newsType.postParameters = postParameters;

        String id1 = parcel.readString();
        newsType.id = id1;
        String category = parcel.readString();
        newsType.category = category;
        String desc = parcel.readString();
        newsType.desc = desc;

        // The finished instance is also stored under the identity read from the parcel, so later
        // references carrying that id return this same object.
        context.put(id, newsType);

        return newsType;
    }

}

/*
 * Parcels a Group.NewsProperty, a news count plus a list of source strings, using the same
 * identity-key scheme as the group parcel so that a shared instance is written once. The group's
 * parcel writer and reader call write and read in the middle of their own records, passing their
 * IdentityCollection, so this layout must match on both sides.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Group$NewsProperty$$Parcelable implements Parcelable, ParcelWrapper<Group.NewsProperty> {
  private Group.NewsProperty newsProperty;

  public static final Parcelable.Creator<Group$NewsProperty$$Parcelable> CREATOR = new Parcelable.Creator<Group$NewsProperty$$Parcelable>() {
    @Override
    public Group$NewsProperty$$Parcelable createFromParcel(Parcel parcel) {
      return new Group$NewsProperty$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Group$NewsProperty$$Parcelable[] newArray(int size) {
      return new Group$NewsProperty$$Parcelable[size];
    }
  };

  public Group$NewsProperty$$Parcelable(Group.NewsProperty newsProperty) {
    this.newsProperty = newsProperty;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    write(newsProperty, parcel, i, new IdentityCollection());
  }

  public static void write(Group.NewsProperty newsProperty, Parcel parcel, int i, IdentityCollection identityMap) {
    int identity = identityMap.getKey(newsProperty);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(newsProperty));
      // A length of -1 marks a null list, kept apart from an empty one, which writes 0.
      if (newsProperty.sources == null) {
        parcel.writeInt(-1);
      } else {
        // Layout after the key: list size, each source string, then the count.
        parcel.writeInt(newsProperty.sources.size());
        for (String source : newsProperty.sources) {
          parcel.writeString(source);
        }
      }
      parcel.writeInt(newsProperty.count);
    }
  }

  @Override
  public Group.NewsProperty getParcel() {
    return newsProperty;
  }

  public static Group.NewsProperty read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Group.NewsProperty) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Group.NewsProperty newsProperty = new Group.NewsProperty();
    identityMap.put(reservation, newsProperty);
    int length = parcel.readInt();
    ArrayList<String> sources;
    // A negative length restores a null list; otherwise exactly that many strings are read.
    // Example: 2, "a", "b", 5 gives sources [a, b] and count 5.
    if (length < 0) {
      sources = null;
    } else {
      sources = new ArrayList<String>(length);
      for (int i = 0; i < length; i++) {
        sources.add(parcel.readString());
      }
    }
    newsProperty.sources = sources;
    newsProperty.count = parcel.readInt();
    // Stores the finished object under the key that was read, which later repeats of this instance
    // in the same parcel refer to.
    identityMap.put(identity, newsProperty);
    return newsProperty;
  }
}

/*
 * Copies a Group into an Android Parcel and back, field by field. write and read must keep the
 * same order: three flags, the nested news property, the exchange name, search name, name, news
 * flag, id and search priority. An IdentityCollection shared across one top-level write or read
 * records objects already handled, so a repeated instance is written once and read back as the
 * same object.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Group$$Parcelable implements Parcelable, ParcelWrapper<Group> {

  private Group group;

  public static final Parcelable.Creator<Group$$Parcelable> CREATOR = new Parcelable.Creator<Group$$Parcelable>() {
    public Group$$Parcelable createFromParcel(Parcel parcel) {
      return new Group$$Parcelable(Group$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public Group$$Parcelable[] newArray(int size) {
      return new Group$$Parcelable[size];
    }
  };

  public Group$$Parcelable(Group group) {
    this.group = group;
  }

  public static Group read(Parcel parcel, IdentityCollection identityMap) {
    // Each record starts with an identity key; a key already in the map means the object was read
    // earlier in this parcel, and only the cached instance is returned.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Group) identityMap.get(identity);
    }
    Group group;
    // The empty group is registered under a reservation before its fields are read, so a nested
    // back-reference can find it. A lookup that lands on a key still reserved throws instead.
    int reservation = identityMap.reserve();
    group = new Group();
    identityMap.put(reservation, group);
    group.canBuySell = parcel.readInt() == 1;
    group.hasDetail = parcel.readInt() == 1;
    group.canAddToMyPage = parcel.readInt() == 1;
    group.newsProperty = Group$NewsProperty$$Parcelable.read(parcel, identityMap);
    String enumName = parcel.readString();
    // The exchange travels as its constant name, and null stays null.
    group.groupBase = enumName == null ? null : Enum.valueOf(Exchange.class, enumName);
    group.searchName = parcel.readString();
    group.name = parcel.readString();
    group.hasNews = parcel.readInt() == 1;
    group.id = parcel.readString();
    group.searchPriority = parcel.readInt();
    identityMap.put(identity, group);
    return group;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(group, parcel, flags, new IdentityCollection());
  }

  public static void write(Group group, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(group);
    // A group already put in this collection is written as its key alone; otherwise a new key is
    // assigned and the full record follows.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(group));
      parcel.writeInt(group.canBuySell ? 1 : 0);
      parcel.writeInt(group.hasDetail ? 1 : 0);
      parcel.writeInt(group.canAddToMyPage ? 1 : 0);
      Group$NewsProperty$$Parcelable.write(group.newsProperty, parcel, flags, identityMap);
      parcel.writeString(group.groupBase == null ? null : group.groupBase.name());
      parcel.writeString(group.searchName);
      parcel.writeString(group.name);
      parcel.writeInt(group.hasNews ? 1 : 0);
      parcel.writeString(group.id);
      parcel.writeInt(group.searchPriority);
    }
  }

  public Group getParcel() {
    return group;
  }
}

/*
 * Moves a NameValue through an Android Parcel using Parceler's IdentityCollection, so an instance
 * met twice in one parcel is written in full once and afterwards only as its integer identity.
 * writeToParcel and CREATOR each start a fresh collection, while the static write and read take a
 * shared one so that enclosing wrappers keep identities consistent across a whole object graph.
 * read must consume the fields in the same order that write produced them: identity, name, value.
 */
package com.mirovel.android.core.utilities.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class NameValue$$Parcelable implements Parcelable, ParcelWrapper<NameValue> {

  private NameValue nameValue;

  public NameValue$$Parcelable(NameValue nameValue$$2) {
    nameValue = nameValue$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(nameValue, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(NameValue nameValue$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$0) {
    // getKey returns -1 for an unseen instance; that case writes the new identity from put
    // followed by name and value, and a repeat writes only the identity.
    int identity$$0 = parcelContext$$0.getKey(nameValue$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(parcelContext$$0.put(nameValue$$1));
      parcel$$1.writeString(nameValue$$1.name);
      parcel$$1.writeString(nameValue$$1.value);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<NameValue$$Parcelable> CREATOR = new Creator<NameValue$$Parcelable>() {

    @Override
    public NameValue$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new NameValue$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public NameValue$$Parcelable[] newArray(int size) {
      return new NameValue$$Parcelable[size];
    }
  };

  /**
   * A known identity returns the already built instance; a slot that is only reserved means the
   * object is still under construction, so the reference is circular and reading stops.
   */
  public static NameValue read(Parcel parcel$$3, IdentityCollection parcelContext$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (parcelContext$$1.containsKey(identity$$1)) {
      if (parcelContext$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (NameValue) parcelContext$$1.get(identity$$1);
    }

    // The empty object is registered under a reserved slot before its fields are read, and then
    // under the identity read from the parcel, so later references to that identity resolve to
    // this same object.
    int i = parcelContext$$1.reserve();
    NameValue nameValue$$3 = new NameValue();
    parcelContext$$1.put(i, nameValue$$3);
    nameValue$$3.name = parcel$$3.readString();
    nameValue$$3.value = parcel$$3.readString();
    parcelContext$$1.put(identity$$1, nameValue$$3);
    return nameValue$$3;
  }

  @Override
  public NameValue getParcel() {
    return nameValue;
  }
}

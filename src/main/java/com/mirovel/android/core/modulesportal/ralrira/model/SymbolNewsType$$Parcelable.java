/*
 * Wraps a SymbolNewsType so Android can carry it in a Parcel, under the Parceler wrapper contract.
 * write and read must keep the same sequence: an identity int, then the postParameters list as a
 * size (-1 for null) followed by each NameValue, then count, then id. One IdentityCollection per
 * top-level write or read maps each object to an int. An instance met again is written only as
 * that int, and the reader resolves it back to the object it already built.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.utilities.model.NameValue;
import com.mirovel.android.core.utilities.model.NameValue$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SymbolNewsType$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType> {

  private com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType symbolNewsType$$0;

  public SymbolNewsType$$Parcelable(com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType symbolNewsType$$2) {
    symbolNewsType$$0 = symbolNewsType$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each top-level write starts a fresh identity context, matching the fresh one
    // createFromParcel uses on the reading side.
    write(symbolNewsType$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType symbolNewsType$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
    // getKey gives -1 for an object not yet written in this context. Otherwise only its identity
    // int goes into the parcel.
    int identity$$2 = parcelContext$$1.getKey(symbolNewsType$$1);
    if (identity$$2 != -1) {
      parcel$$3.writeInt(identity$$2);
    } else {
      parcel$$3.writeInt(parcelContext$$1.put(symbolNewsType$$1));
      // A size of -1 marks a null list, which keeps it apart from an empty list: that one writes 0
      // and no elements.
      if (symbolNewsType$$1.postParameters == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(symbolNewsType$$1.postParameters.size());
        for (Object _it$$1 : symbolNewsType$$1.postParameters) {
          // Elements go through NameValue's own writer with the same context, so both sides walk
          // the nested objects in one shared identity space.
          NameValue$$Parcelable.write((NameValue)_it$$1, parcel$$3, flags, parcelContext$$1);
        }
      }

      // Count and id follow the list, in the order read expects them.
      parcel$$3.writeInt(symbolNewsType$$1.count);
      parcel$$3.writeString(symbolNewsType$$1.id);
    }
  }

  @Override
  public com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType getParcel() {
    return symbolNewsType$$0;
  }

  public static final Parcelable.Creator<SymbolNewsType$$Parcelable> CREATOR = new Creator<SymbolNewsType$$Parcelable>() {

    @Override
    public SymbolNewsType$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new SymbolNewsType$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public SymbolNewsType$$Parcelable[] newArray(int size) {
      return new SymbolNewsType$$Parcelable[size];
    }
  };

  public static com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType read(Parcel parcel$$1, IdentityCollection parcelContext$$0) {
    int identity$$0 = parcel$$1.readInt();
    // A known identity is either a finished object, returned as is, or one still being built. The
    // second case means a cycle back into an unfinished instance, so reading stops with an
    // exception.
    if (parcelContext$$0.containsKey(identity$$0)) {
      if (parcelContext$$0.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SymbolNewsType) parcelContext$$0.get(identity$$0);
    }
    // The slot is reserved before any field is read, which marks this instance as in progress. The
    // default list set by the no-arg constructor is then replaced by the list read from the
    // stream.
    int identity$$1 = parcelContext$$0.reserve();
    com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType symbolNewsType$$2 = new com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType();
    parcelContext$$0.put(identity$$1, symbolNewsType$$2);
    List<NameValue> list$$0;
    int _size$$3 = parcel$$1.readInt();
    // A negative size restores a null list, mirroring the -1 written for null.
    if (_size$$3 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<NameValue>(_size$$3);
      for (int _i$$2 = 0; _i$$2 < _size$$3; _i$$2++) {
        list$$0.add(NameValue$$Parcelable.read(parcel$$1, parcelContext$$0));
      }
    }
    symbolNewsType$$2.postParameters = list$$0;
    symbolNewsType$$2.count = parcel$$1.readInt();
    symbolNewsType$$2.id = parcel$$1.readString();
    // Registers the finished object under the identity read from the stream, so later references
    // to that identity in the same parcel resolve to it.
    parcelContext$$0.put(identity$$0, symbolNewsType$$2);
    return symbolNewsType$$2;
  }
}

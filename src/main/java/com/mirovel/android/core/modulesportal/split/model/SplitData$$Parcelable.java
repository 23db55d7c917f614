/*
 * Packs a SplitData into an Android Parcel and rebuilds it using the Parceler library's
 * IdentityCollection. One instance met twice in a parcel is written once and then referred to by
 * id. write and read follow the same field order: date, split flag, cloud code, the string map,
 * then bonus issues, dividend, right issues and ratio. Changing the order on only one side makes
 * every later field read from the wrong bytes.
 */
package com.mirovel.android.core.modulesportal.split.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import app.util.date.LocalizedDate;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SplitData$$Parcelable
    implements Parcelable,
        ParcelWrapper<com.mirovel.android.core.modulesportal.split.model.SplitData>
{

  private com.mirovel.android.core.modulesportal.split.model.SplitData splitData$$0;

  public SplitData$$Parcelable(com.mirovel.android.core.modulesportal.split.model.SplitData splitData$$2) {
    splitData$$0 = splitData$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$4, int flags) {
    write(splitData$$0, parcel$$4, flags, new IdentityCollection());
  }

  public static void write(com.mirovel.android.core.modulesportal.split.model.SplitData splitData$$1,Parcel parcel$$5, int flags,
      IdentityCollection parcelContext$$1) {
    // -1 means this instance is not yet written in this parcel; otherwise only the earlier id is
    // sent.
    int int$$0 = parcelContext$$1.getKey(splitData$$1);
    if (int$$0 != -1) {
      parcel$$5.writeInt(int$$0);
      return;
    }
    parcel$$5.writeInt(parcelContext$$1.put(splitData$$1));
    // The date is stored in LocalizedDate's own Parcelable form and read back through
    // readParcelable.
    parcel$$5.writeParcelable(splitData$$1.date, flags);
    // The flag is sent as 1 or 0, and read treats only 1 as true.
    parcel$$5.writeInt(splitData$$1.isSplitted ? 1 : 0);
    parcel$$5.writeString(splitData$$1.cloudCode);
    // A null map is sent as size -1 and read back as null. An empty map sends 0 and returns as an
    // empty HashMap.
    if (splitData$$1.data == null) {
      parcel$$5.writeInt(-1);
    } else {
      parcel$$5.writeInt(splitData$$1.data.size());
      for (java.util.Map.Entry entry$$0 : splitData$$1.data.entrySet()) {
        // Keys and values are sent as plain strings, key first in each pair.
        parcel$$5.writeString((String)entry$$0.getKey());
        parcel$$5.writeString((String)entry$$0.getValue());
      }
    }
    parcel$$5.writeDouble(splitData$$1.bonusIssues);
    parcel$$5.writeDouble(splitData$$1.dividend);
    parcel$$5.writeDouble(splitData$$1.rightIssues);
    parcel$$5.writeDouble(splitData$$1.ratio);
  }

  @Override
  public com.mirovel.android.core.modulesportal.split.model.SplitData getParcel() {
    return splitData$$0;
  }

  public static final Creator<SplitData$$Parcelable> CREATOR = new Creator<SplitData$$Parcelable>() {

    @Override
    public com.mirovel.android.core.modulesportal.split.model.SplitData$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.mirovel.android.core.modulesportal.split.model.SplitData$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.mirovel.android.core.modulesportal.split.model.SplitData$$Parcelable[] newArray(int size) {
      return new com.mirovel.android.core.modulesportal.split.model.SplitData$$Parcelable[size];
    }
  };

  public static com.mirovel.android.core.modulesportal.split.model.SplitData read(Parcel parcel$$2,
      IdentityCollection parcelContext$$0) {
    int id$$0 = parcel$$2.readInt();
    if (parcelContext$$0.containsKey(id$$0)) {
      // A reserved id names an instance still being built, so reading stops with an exception
      // rather than return it half-filled.
      if (parcelContext$$0.isReserved(id$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.mirovel.android.core.modulesportal.split.model.SplitData) parcelContext$$0.get(id$$0));
    }
    int id = parcelContext$$0.reserve();
    com.mirovel.android.core.modulesportal.split.model.SplitData splitData$$2 = new com.mirovel.android.core.modulesportal.split.model.SplitData();
    parcelContext$$0.put(id, splitData$$2);
    // This class's loader is passed so readParcelable can find the LocalizedDate class.
    splitData$$2.date = ((LocalizedDate) parcel$$2.readParcelable(SplitData$$Parcelable.class.getClassLoader()));
    int int$$0 = parcel$$2.readInt();
    splitData$$2.isSplitted = int$$0 == 1;
    splitData$$2.cloudCode = parcel$$2.readString();
    int int$$1 = parcel$$2.readInt();
    Map<String, String> map$$0;
    if (int$$1 < 0) {
      map$$0 = null;
    } else {
      map$$0 = new HashMap<>(MapsUtil.initialHashMapCapacity(int$$1));
      for (int i = 0; i < int$$1;) {
        String key$$0 = parcel$$2.readString();
        String value$$0 = parcel$$2.readString();
        map$$0.put(key$$0,value$$0);
        i++;
      }
    }
    splitData$$2.data = map$$0;
    splitData$$2.bonusIssues = parcel$$2.readDouble();
    splitData$$2.dividend = parcel$$2.readDouble();
    splitData$$2.rightIssues = parcel$$2.readDouble();
    splitData$$2.ratio = parcel$$2.readDouble();
    // Stored under the id from the parcel so later references to it in the same read return this
    // object.
    parcelContext$$0.put(id$$0, splitData$$2);
    return splitData$$2;
  }
}

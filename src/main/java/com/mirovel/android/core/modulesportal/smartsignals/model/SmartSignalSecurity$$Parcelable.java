/*
 * Packs a SmartSignalSecurity, with its Symbol and its map of SmartSignals, into an Android Parcel
 * and rebuilds it. The static write and read share one IdentityCollection with Symbol$$Parcelable
 * and SmartSignal$$Parcelable. An instance met twice within one parcel is therefore written once,
 * then referred to by id, and comes back as one shared object. Fields are written as market,
 * symbol, the two sums, exchange, value, the map and group. Read must take them in that same
 * order, or every later value is misread.
 */
package com.mirovel.android.core.modulesportal.smartsignals.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.Symbol$$Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.MapsUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SmartSignalSecurity$$Parcelable
    implements Parcelable,
        ParcelWrapper<com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity>
{

  private com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity smartSignalSecurity$$0;

  public SmartSignalSecurity$$Parcelable(
  com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity smartSignalSecurity$$2) {
    smartSignalSecurity$$0 = smartSignalSecurity$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$4, int flags) {
    write(smartSignalSecurity$$0, parcel$$4, flags, new IdentityCollection());
  }

  public static void write(com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity smartSignalSecurity$$1,Parcel parcel$$5, int flags,
      IdentityCollection parcelContext$$1) {
    // -1 means this instance is not yet in the collection. Any other key means it was written
    // earlier, so only the id is sent.
    int int$$0 = parcelContext$$1.getKey(smartSignalSecurity$$1);
    if (int$$0 != -1) {
      parcel$$5.writeInt(int$$0);
      return;
    }
    parcel$$5.writeInt(parcelContext$$1.put(smartSignalSecurity$$1));
    parcel$$5.writeString(smartSignalSecurity$$1.market);
    // The nested symbol goes through the same collection, so a Symbol shared with another object
    // in this parcel is written once.
    Symbol$$Parcelable.write(smartSignalSecurity$$1.symbol, parcel$$5, flags, parcelContext$$1);
    parcel$$5.writeInt(smartSignalSecurity$$1.buySignalSum);
    parcel$$5.writeInt(smartSignalSecurity$$1.sellSignalSum);
    parcel$$5.writeString(smartSignalSecurity$$1.exchange);
    parcel$$5.writeDouble(smartSignalSecurity$$1.value);
    // A null map is marked by a size of -1, which read turns back into null. An empty map writes 0
    // and comes back as an empty HashMap.
    if (smartSignalSecurity$$1.smartSignalMap == null) {
      parcel$$5.writeInt(-1);
    } else {
      parcel$$5.writeInt(smartSignalSecurity$$1.smartSignalMap.size());
      for (Map.Entry<String, SmartSignal> entry$$0 : smartSignalSecurity$$1.smartSignalMap.entrySet()) {
        parcel$$5.writeString(entry$$0.getKey());
        SmartSignal$$Parcelable.write(entry$$0.getValue(), parcel$$5, flags, parcelContext$$1);
      }
    }
    parcel$$5.writeString(smartSignalSecurity$$1.group);
  }

  @Override
  public com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity getParcel() {
    return smartSignalSecurity$$0;
  }

  public static final Creator<SmartSignalSecurity$$Parcelable> CREATOR = new Creator<SmartSignalSecurity$$Parcelable>() {

    @Override
    public com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity$$Parcelable[] newArray(int size) {
      return new com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity$$Parcelable[size];
    }
  };

  public static com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity read(Parcel parcel$$2,
      IdentityCollection parcelContext$$0) {
    int id$$0 = parcel$$2.readInt();
    if (parcelContext$$0.containsKey(id$$0)) {
      // A reserved id names an instance that is still being built, and following it would hand
      // back an unfinished object, so reading stops with an exception.
      if (parcelContext$$0.isReserved(id$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity) parcelContext$$0.get(id$$0));
    }
    int id = parcelContext$$0.reserve();
    com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity smartSignalSecurity$$2 = new com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignalSecurity();
    parcelContext$$0.put(id, smartSignalSecurity$$2);
    smartSignalSecurity$$2.market = parcel$$2.readString();
    smartSignalSecurity$$2.symbol = Symbol$$Parcelable.read(parcel$$2, parcelContext$$0);
    smartSignalSecurity$$2.buySignalSum = parcel$$2.readInt();
    smartSignalSecurity$$2.sellSignalSum = parcel$$2.readInt();
    smartSignalSecurity$$2.exchange = parcel$$2.readString();
    smartSignalSecurity$$2.value = parcel$$2.readDouble();
    int int$$0 = parcel$$2.readInt();
    Map<String, SmartSignal> map$$0;
    if (int$$0 < 0) {
      map$$0 = null;
    } else {
      // The map is sized by MapsUtil from the entry count just read.
      map$$0 = new HashMap<>(MapsUtil.initialHashMapCapacity(int$$0));
      // Each entry is a key string followed by a SmartSignal in its own layout, which may itself
      // be only a back-reference id.
      for (int i = 0; i < int$$0;) {
        String key$$0 = parcel$$2.readString();
        map$$0.put(key$$0, SmartSignal$$Parcelable.read(parcel$$2, parcelContext$$0));
        i++;
      }
    }
    smartSignalSecurity$$2.smartSignalMap = map$$0;
    smartSignalSecurity$$2.group = parcel$$2.readString();
    // Stored under the id from the parcel so later back-references to it in the same read return
    // this object.
    parcelContext$$0.put(id$$0, smartSignalSecurity$$2);
    return smartSignalSecurity$$2;
  }
}

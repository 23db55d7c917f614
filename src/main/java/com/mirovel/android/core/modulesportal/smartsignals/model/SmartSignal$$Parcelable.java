/*
 * Packs a SmartSignal into an Android Parcel and rebuilds it, for use with the Parceler library.
 * writeToParcel and CREATOR each start a new IdentityCollection and hand off to the static write
 * and read. Other wrappers call write and read with a shared collection, so an instance already
 * seen in the same parcel is sent as its id alone. The layout is the id, then name, type and
 * value, and read must take them in that order.
 */
package com.mirovel.android.core.modulesportal.smartsignals.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SmartSignal$$Parcelable
    implements Parcelable,
        ParcelWrapper<com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal>
{

  private com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal smartSignal$$0;

  public SmartSignal$$Parcelable(
  com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal smartSignal$$2) {
    smartSignal$$0 = smartSignal$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(smartSignal$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal smartSignal$$1,Parcel parcel$$3, int flags,
      IdentityCollection parcelContext$$1) {
    // getKey gives -1 for an instance not yet in this collection. Any other value means it was
    // written earlier in the same parcel, so only that id goes out and the fields are not
    // repeated.
    int int$$0 = parcelContext$$1.getKey(smartSignal$$1);
    if (int$$0 != -1) {
      parcel$$3.writeInt(int$$0);
      return;
    }
    parcel$$3.writeInt(parcelContext$$1.put(smartSignal$$1));
    parcel$$3.writeString(smartSignal$$1.name);
    // The enum goes out by its constant name, and a null type as a null string, which read maps
    // back to null.
    parcel$$3.writeString(smartSignal$$1.type == null ? (String) null : ((Enum) smartSignal$$1.type).name());
    parcel$$3.writeDouble(smartSignal$$1.value);
  }

  @Override
  public com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal getParcel() {
    return smartSignal$$0;
  }

  public static final Creator<SmartSignal$$Parcelable> CREATOR = new Creator<SmartSignal$$Parcelable>() {

    @Override
    public com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal$$Parcelable[] newArray(int size) {
      return new com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal$$Parcelable[size];
    }
  };

  public static com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal read(Parcel parcel$$1,
      IdentityCollection parcelContext$$0) {
    int id$$0 = parcel$$1.readInt();
    // An id already in the collection is a back-reference. If its slot is still only reserved, the
    // instance it names has not finished building, so reading stops with an exception instead of
    // returning a half-built object.
    if (parcelContext$$0.containsKey(id$$0)) {
      if (parcelContext$$0.isReserved(id$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal) parcelContext$$0.get(id$$0));
    }
    int id = parcelContext$$0.reserve();
    com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal smartSignal$$2 = new com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal();
    parcelContext$$0.put(id, smartSignal$$2);
    smartSignal$$2.name = parcel$$1.readString();
    String string$$0 = parcel$$1.readString();
    // Enum.valueOf throws IllegalArgumentException when the name matches no SignalType constant.
    smartSignal$$2.type = string$$0 == null ? (com.mirovel.android.core.modulesportal.smartsignals.model.SignalType) null : Enum.valueOf(SignalType.class, string$$0);
    smartSignal$$2.value = parcel$$1.readDouble();
    // Registering under the id read from the parcel lets later back-references to that id return
    // this same instance.
    parcelContext$$0.put(id$$0, smartSignal$$2);
    return smartSignal$$2;
  }
}

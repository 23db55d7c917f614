/*
 * Moves a FinancialStatementEntity across an Android Parcel using the Parceler wrapper protocol.
 * writeToParcel calls write with a fresh IdentityCollection, and write stores an identity number
 * followed by the description and value strings. CREATOR.createFromParcel calls read with its own
 * fresh collection, and read consumes the same items in the same order. The wrapper keeps the
 * entity it was built with or read into, and getParcel hands it back.
 */
package com.mirovel.android.core.modulesportal.balancesheetandincome.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FinancialStatementEntity$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity>
{
  private com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity financialStatementEntity$$0;
  
  public FinancialStatementEntity$$Parcelable(com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity financialStatementEntity$$2)
  {
    financialStatementEntity$$0 = financialStatementEntity$$2;
  }
  
  public static final Creator<com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity$$Parcelable> CREATOR = new Creator<com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity$$Parcelable>() {
    @Override
    public com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity$$Parcelable createFromParcel(Parcel parcel)
    {
      return new com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    @Override
    public com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity$$Parcelable[] newArray(int size)
    {
      return new com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity$$Parcelable[size];
    }
  };
  
  /**
   * Rebuilds an entity from the parcel's current position. The reads must mirror write exactly:
   * the identity int, then description, then value. A change to the order on one side must be made
   * on the other, because a Parcel carries only values and no field names.
   */
  public static com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity read(Parcel parcel, IdentityCollection parcelContext)
  {
    int identity = parcel.readInt();
    // A known identity means this instance was already written earlier in the same parcel. In that
    // case the stored object is returned and no field values follow in the stream. A slot that is
    // still reserved means the instance is being built right now, and read treats that as a loop.
    if (parcelContext.containsKey(identity)) {
      if (parcelContext.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity)parcelContext.get(identity);
    }
    com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity financialStatementEntity = new com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity();
    // The new instance is registered under a reserved slot before its fields are read, so the
    // context knows about it while it is half built.
    int reservation = parcelContext.reserve();
    parcelContext.put(reservation, financialStatementEntity);
    financialStatementEntity.description = parcel.readString();
    financialStatementEntity.value = parcel.readString();
    // Only now is the instance stored under the identity from the stream, so later references to
    // that number resolve to this same object.
    parcelContext.put(identity, financialStatementEntity);
    return financialStatementEntity;
  }
  
  /**
   * If the context already holds this instance, only its key is written. Otherwise put assigns a
   * new key, which is written followed by both strings. For example, writing the same entity twice
   * with one context gives the stream [k, description, value, k].
   */
  public static void write(com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity financialStatementEntity, Parcel parcel, int i, IdentityCollection parcelContext)
  {
    int id = parcelContext.getKey(financialStatementEntity);
    if (id != -1)
    {
      parcel.writeInt(id);
    }
    else
    {
      parcel.writeInt(parcelContext.put(financialStatementEntity));
      parcel.writeString(financialStatementEntity.description);
      parcel.writeString(financialStatementEntity.value);
    }
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Each top-level write starts a fresh IdentityCollection, so identity sharing holds only
    // within one writeToParcel call.
    write(financialStatementEntity$$0, parcel, flags, new IdentityCollection());
  }
  
  @Override
  public com.mirovel.android.core.modulesportal.balancesheetandincome.model.FinancialStatementEntity getParcel()
  {
    return financialStatementEntity$$0;
  }
}

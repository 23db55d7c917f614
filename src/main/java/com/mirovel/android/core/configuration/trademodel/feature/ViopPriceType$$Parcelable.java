/*
 * Lets a ViopPriceType cross an Android Parcel as a Parceler wrapper. writeToParcel and CREATOR
 * each create an empty IdentityCollection and delegate to the static write and read, which also
 * work with a shared collection from another wrapper. Written form is an int id then name, id and
 * key, or the id alone for an instance the collection already holds. read consumes the same
 * sequence and hands back the existing object for a known id.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ViopPriceType$$Parcelable implements Parcelable, ParcelWrapper<ViopPriceType>
{

  private ViopPriceType viopPriceType;

  public ViopPriceType$$Parcelable(ViopPriceType type)
  {
    viopPriceType = type;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The collection exists only for this call, so duplicates are detected within this write
    // alone.
    write(viopPriceType, parcel, flags, new IdentityCollection());
  }

  public static void write(ViopPriceType type, Parcel parcel, int flags, IdentityCollection parcelContext)
  {
    // an instance written before is referenced by its id only
    int parcelerId=parcelContext.getKey(type);
    if (parcelerId != -1)
    {
      parcel.writeInt(parcelerId);
    }
    else
    {
      // put returns the newly assigned id, written ahead of the strings so read can register the
      // object under it.
      parcel.writeInt(parcelContext.put(type));
      parcel.writeString(type.name);
      parcel.writeString(type.id);
      parcel.writeString(type.key);
    }
  }

  @Override
  public ViopPriceType getParcel()
  {
    return viopPriceType;
  }

  public static final Parcelable.Creator<ViopPriceType$$Parcelable> CREATOR = new Parcelable.Creator<ViopPriceType$$Parcelable>()
  {
    public ViopPriceType$$Parcelable createFromParcel(Parcel parcel)
    {
      return new ViopPriceType$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public ViopPriceType$$Parcelable[] newArray(int size)
    {
      return new ViopPriceType$$Parcelable[size];
    }
  };

  public static ViopPriceType read(Parcel parcel, IdentityCollection parcelContext)
  {
    int parcelerId=parcel.readInt();
    if(!parcelContext.containsKey(parcelerId))
    {
      ViopPriceType type;
      // The reserved slot stands for an instance not yet filled in, which the isReserved check
      // below refuses.
      final int id = parcelContext.reserve();
      // A new object per read means a round-tripped LMT matches the constant by fields but not by
      // reference.
      type = new ViopPriceType();
      parcelContext.put(id, type);

      type.name = parcel.readString();
      type.id = parcel.readString();
      type.key = parcel.readString();
      // Later references carrying this parcel id resolve to this object.
      parcelContext.put(parcelerId,type);
      return type;
    }
    else
    {
      // the instance is known; it must not still be under construction
      if(parcelContext.isReserved(parcelerId))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ViopPriceType)parcelContext.get(parcelerId);
    }
  }
}

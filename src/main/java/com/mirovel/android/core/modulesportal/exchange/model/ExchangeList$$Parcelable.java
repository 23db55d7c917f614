/*
 * Moves an ExchangeList through an Android Parcel: an identity int, then a size, then each
 * Exchange through Exchange$$Parcelable, or -1 in place of the size when the list is null. The
 * list and its exchanges share the caller's IdentityCollection. Within one pass, each object is
 * therefore written once in full and afterwards only by identity, and read maps those identities
 * back to the same instances.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExchangeList$$Parcelable
  implements Parcelable, ParcelWrapper<ExchangeList>
{
  /**
   * The Android Parcelable contract needs this static CREATOR, and each call reads one
   * ExchangeList with its own fresh IdentityCollection.
   */
  public static final Creator<ExchangeList$$Parcelable> CREATOR = new Creator<ExchangeList$$Parcelable>()
  {
    @Override
    public ExchangeList$$Parcelable createFromParcel(Parcel parcel)
    {
      return new ExchangeList$$Parcelable(ExchangeList$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public ExchangeList$$Parcelable[] newArray(int size)
    {
      return new ExchangeList$$Parcelable[size];
    }
  };
  private ExchangeList exchangeList$$0;
  
  public ExchangeList$$Parcelable(ExchangeList list)
  {
    this.exchangeList$$0 = list;
  }
  
  public static ExchangeList read(Parcel parcel, IdentityCollection context)
  {
    int identity = parcel.readInt();
    ExchangeList list;
    int reservation;
    // an identity seen before refers to an instance already read from this parcel
    if (context.containsKey(identity))
    {
      if (context.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      list = (ExchangeList)context.get(identity);
    }
    else
    {
      reservation = context.reserve();
      list = new ExchangeList();
      context.put(reservation, list);
      // A size of 0 gives an empty list, not null; only a negative size yields null.
      int size = parcel.readInt();
      ArrayList<Exchange> items;
      // a negative size marks a null list
      if (size < 0) {
        items = null;
      } else {
        items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
          items.add(Exchange$$Parcelable.read(parcel, context));
        }
      }
      list.exchangeList = items;
      // This final entry lets later references in the same parcel resolve to this list through the
      // lookup branch above.
      context.put(identity, list);
    }
    return list;
  }
  
  public static void write(ExchangeList list, Parcel parcel, int flags, IdentityCollection context)
  {
    int key = context.getKey(list);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    parcel.writeInt(context.put(list));
    if (list.exchangeList == null)
    {
      parcel.writeInt(-1);
      return;
    }
    // Writing the size before the items lets read preallocate the list and know how many Exchange
    // records to consume.
    parcel.writeInt(list.exchangeList.size());
    for (Exchange exchange : list.exchangeList) {
      Exchange$$Parcelable.write(exchange, parcel, flags, context);
    }
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public ExchangeList getParcel()
  {
    return this.exchangeList$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.exchangeList$$0, parcel, flags, new IdentityCollection());
  }
}

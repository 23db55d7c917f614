/*
 * Moves an Exchange through an Android Parcel and back. The static write puts an identity int and
 * then the four fields. The static read takes that identity and either returns an instance already
 * built from the same parcel or builds a new one, reading the fields in the same order. An
 * IdentityCollection shared through one pass maps identities to instances, so a repeated object is
 * written in full once and afterwards only by its number.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Exchange$$Parcelable
  implements Parcelable, ParcelWrapper<Exchange>
{
  /**
   * Each top-level read starts with a fresh IdentityCollection, so identities only match within
   * that one parcel.
   */
  public static final Creator<Exchange$$Parcelable> CREATOR = new Creator<Exchange$$Parcelable>()
  {
    @Override
    public Exchange$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Exchange$$Parcelable(Exchange$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public Exchange$$Parcelable[] newArray(int size)
    {
      return new Exchange$$Parcelable[size];
    }
  };
  private Exchange exchange$$0;
  
  public Exchange$$Parcelable(Exchange exchange)
  {
    this.exchange$$0 = exchange;
  }
  
  public static Exchange read(Parcel parcel, IdentityCollection context)
  {
    int identity = parcel.readInt();
    Exchange exchange;
    int reservation;
    // an identity seen before refers to an instance already read from this parcel
    if (context.containsKey(identity))
    {
      if (context.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      exchange = (Exchange)context.get(identity);
    }
    else
    {
      // Reserving before the fields are read keeps this identity marked as in progress, which is
      // what the isReserved check above relies on.
      reservation = context.reserve();
      exchange = new Exchange();
      context.put(reservation, exchange);
      // Fields must be read in exactly the order write puts them (symbol code, last value, second
      // exchange, first exchange); any reordering would shift every later value.
      exchange.symbolCode = parcel.readString();
      exchange.lastValue = parcel.readDouble();
      exchange.secondExchange = parcel.readString();
      exchange.firstExchange = parcel.readString();
      context.put(identity, exchange);
    }
    return exchange;
  }
  
  public static void write(Exchange exchange, Parcel parcel, int flags, IdentityCollection context)
  {
    int key = context.getKey(exchange);
    // A key other than -1 means this instance was already written in this pass, so only its
    // identity goes out and read will hand back the same instance.
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    parcel.writeInt(context.put(exchange));
    parcel.writeString(exchange.symbolCode);
    parcel.writeDouble(exchange.lastValue);
    parcel.writeString(exchange.secondExchange);
    parcel.writeString(exchange.firstExchange);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public Exchange getParcel()
  {
    return this.exchange$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.exchange$$0, parcel, flags, new IdentityCollection());
  }
}

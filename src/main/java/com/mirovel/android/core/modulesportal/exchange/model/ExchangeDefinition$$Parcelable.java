/*
 * Moves an ExchangeDefinition, a code and a description, through an Android Parcel. write emits a
 * new identity int and then the fields, or only the existing identity when the instance was
 * already written in the same pass. read mirrors this: it returns the instance stored under a
 * known identity, or builds one and reads code then description. The IdentityCollection is passed
 * in by the caller, so ExchangeDefinitionList can serialize several definitions in one pass.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExchangeDefinition$$Parcelable
  implements Parcelable, ParcelWrapper<ExchangeDefinition>
{
  public static final Creator<ExchangeDefinition$$Parcelable> CREATOR = new Creator<ExchangeDefinition$$Parcelable>()
  {
    @Override
    public ExchangeDefinition$$Parcelable createFromParcel(Parcel parcel)
    {
      // A fresh IdentityCollection per top-level read means identities from another parcel never
      // match.
      return new ExchangeDefinition$$Parcelable(ExchangeDefinition$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public ExchangeDefinition$$Parcelable[] newArray(int size)
    {
      return new ExchangeDefinition$$Parcelable[size];
    }
  };
  private ExchangeDefinition exchangeDefinition$$0;
  
  public ExchangeDefinition$$Parcelable(ExchangeDefinition definition)
  {
    this.exchangeDefinition$$0 = definition;
  }
  
  public static ExchangeDefinition read(Parcel parcel, IdentityCollection context)
  {
    int identity = parcel.readInt();
    ExchangeDefinition definition;
    int reservation;
    // an identity seen before refers to an instance already read from this parcel
    if (context.containsKey(identity))
    {
      // Still reserved means the referenced instance has not finished reading, so there is no
      // complete object to return.
      if (context.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      definition = (ExchangeDefinition)context.get(identity);
    }
    else
    {
      // Reserving first means a reference to this identity met mid-read throws ParcelerRuntimeException
      // rather than looping.
      reservation = context.reserve();
      definition = new ExchangeDefinition();
      context.put(reservation, definition);
      // Code then description, the same order write uses.
      definition.code = parcel.readString();
      definition.description = parcel.readString();
      context.put(identity, definition);
    }
    return definition;
  }
  
  public static void write(ExchangeDefinition definition, Parcel parcel, int flags, IdentityCollection context)
  {
    int key = context.getKey(definition);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    // put records the instance and returns its new identity, which read later uses as its lookup
    // key.
    parcel.writeInt(context.put(definition));
    parcel.writeString(definition.code);
    parcel.writeString(definition.description);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public ExchangeDefinition getParcel()
  {
    return this.exchangeDefinition$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.exchangeDefinition$$0, parcel, flags, new IdentityCollection());
  }
}

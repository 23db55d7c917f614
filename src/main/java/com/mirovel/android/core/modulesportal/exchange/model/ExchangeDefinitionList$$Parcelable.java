/*
 * Moves an ExchangeDefinitionList through an Android Parcel as an identity int, a size, and then
 * each ExchangeDefinition, with -1 as the size for a null list. Each element is written and read
 * through ExchangeDefinition$$Parcelable using the same IdentityCollection as the list, so the
 * list and its items share one identity space for the pass. A definition that appears twice is
 * written in full once and as a bare identity the second time, and it is read back as one shared
 * instance.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExchangeDefinitionList$$Parcelable
  implements Parcelable, ParcelWrapper<ExchangeDefinitionList>
{
  public static final Creator<ExchangeDefinitionList$$Parcelable> CREATOR = new Creator<ExchangeDefinitionList$$Parcelable>()
  {
    @Override
    public ExchangeDefinitionList$$Parcelable createFromParcel(Parcel parcel)
    {
      return new ExchangeDefinitionList$$Parcelable(ExchangeDefinitionList$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public ExchangeDefinitionList$$Parcelable[] newArray(int size)
    {
      return new ExchangeDefinitionList$$Parcelable[size];
    }
  };
  private ExchangeDefinitionList exchangeDefinitionList$$0;
  
  public ExchangeDefinitionList$$Parcelable(ExchangeDefinitionList list)
  {
    this.exchangeDefinitionList$$0 = list;
  }
  
  public static ExchangeDefinitionList read(Parcel parcel, IdentityCollection context)
  {
    int identity = parcel.readInt();
    ExchangeDefinitionList list;
    int reservation;
    // an identity seen before refers to an instance already read from this parcel
    if (context.containsKey(identity))
    {
      if (context.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      list = (ExchangeDefinitionList)context.get(identity);
    }
    else
    {
      // Reserving before the items are read keeps this identity marked as in progress until all of
      // its items are read.
      reservation = context.reserve();
      list = new ExchangeDefinitionList();
      context.put(reservation, list);
      int size = parcel.readInt();
      ArrayList<ExchangeDefinition> items;
      // a negative size marks a null list
      if (size < 0) {
        items = null;
      } else {
        // Example: with size 3 and items a, b, a, the loop reads a and b in full, then finds a's
        // identity already in context and adds that same instance, so the first and last entries
        // are one object.
        items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
          items.add(ExchangeDefinition$$Parcelable.read(parcel, context));
        }
      }
      // A -1 size leaves the field null here, even though the model class starts it as an empty
      // list.
      list.exchangeDefinitionList = items;
      context.put(identity, list);
    }
    return list;
  }
  
  public static void write(ExchangeDefinitionList list, Parcel parcel, int flags, IdentityCollection context)
  {
    int key = context.getKey(list);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    parcel.writeInt(context.put(list));
    if (list.exchangeDefinitionList == null)
    {
      // No items follow the -1, so read must also stop after the size.
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(list.exchangeDefinitionList.size());
    for (ExchangeDefinition definition : list.exchangeDefinitionList) {
      ExchangeDefinition$$Parcelable.write(definition, parcel, flags, context);
    }
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public ExchangeDefinitionList getParcel()
  {
    return this.exchangeDefinitionList$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.exchangeDefinitionList$$0, parcel, flags, new IdentityCollection());
  }
}

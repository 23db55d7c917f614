/*
 * Writes a Country into an Android Parcel and reads it back using the Parceler wrapper protocol.
 * The stream holds an identity number, then the image, code, full name and server name strings,
 * then the search parameter list as a count followed by its strings. The private serverName field
 * is reached through InjectionUtil by field name, while the other fields are set directly. The
 * CalendarEntity and CountryMap parcelers also call write and read with their shared
 * IdentityCollection, so a country used several times in one parcel is stored in full once.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class Country$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.calendar.model.Country>
{
  private com.mirovel.android.core.modulesportal.calendar.model.Country country$$0;
  
  public Country$$Parcelable(com.mirovel.android.core.modulesportal.calendar.model.Country country$$2)
  {
    country$$0 = country$$2;
  }
  
  public static final Creator<com.mirovel.android.core.modulesportal.calendar.model.Country$$Parcelable> CREATOR = new Creator<com.mirovel.android.core.modulesportal.calendar.model.Country$$Parcelable>() {
    @Override
    public com.mirovel.android.core.modulesportal.calendar.model.Country$$Parcelable createFromParcel(Parcel parcel)
    {
      return new com.mirovel.android.core.modulesportal.calendar.model.Country$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    @Override
    public com.mirovel.android.core.modulesportal.calendar.model.Country$$Parcelable[] newArray(int size)
    {
      return new com.mirovel.android.core.modulesportal.calendar.model.Country$$Parcelable[size];
    }
  };
  
  /**
   * The field order here must match write exactly, since the parcel carries only values.
   */
  public static com.mirovel.android.core.modulesportal.calendar.model.Country read(Parcel parcel, IdentityCollection parcelContext)
  {
    int identity = parcel.readInt();
    // A repeated identity returns the instance already built. An identity whose slot is still
    // reserved is treated as a loop and aborts the read.
    if (parcelContext.containsKey(identity)) {
      if (parcelContext.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.mirovel.android.core.modulesportal.calendar.model.Country)parcelContext.get(identity);
    }
    com.mirovel.android.core.modulesportal.calendar.model.Country country = new com.mirovel.android.core.modulesportal.calendar.model.Country();
    // The instance is recorded under a reservation before its fields are read, and under the
    // stream identity afterwards.
    int reservation = parcelContext.reserve();
    parcelContext.put(reservation, country);
    country.image = parcel.readString();
    country.code = parcel.readString();
    country.fullName = parcel.readString();
    // serverName is private, so it is set by reflection using its field name. Renaming the field
    // requires changing this string and the matching one in write.
    InjectionUtil.setField(com.mirovel.android.core.modulesportal.calendar.model.Country.class, country, "serverName", parcel.readString());
    int size = parcel.readInt();
    ArrayList searchParams;
    // -1 marks a null list and 0 an empty one. For example, the stream [2, a, b] yields a list
    // holding a and b.
    if (size < 0)
    {
      searchParams = null;
    }
    else
    {
      searchParams = new ArrayList(size);
      int index = 0;
      while (index < size)
      {
        searchParams.add(parcel.readString());
        index++;
      }
    }
    country.searchParams = searchParams;
    parcelContext.put(identity, country);
    return country;
  }
  
  /**
   * An instance already known to the context is written as its key only. A new instance gets a key
   * from put, followed by every field.
   */
  public static void write(com.mirovel.android.core.modulesportal.calendar.model.Country country, Parcel parcel, int i, IdentityCollection parcelContext)
  {
    int id = parcelContext.getKey(country);
    if (id != -1)
    {
      parcel.writeInt(id);
    }
    else
    {
      parcel.writeInt(parcelContext.put(country));
      parcel.writeString(country.image);
      parcel.writeString(country.code);
      parcel.writeString(country.fullName);
      // Reads the private serverName by reflection as a String, pairing with the setField call in
      // read.
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.mirovel.android.core.modulesportal.calendar.model.Country.class, country, "serverName"));
      if (country.searchParams == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(country.searchParams.size());
        Iterator iterator = country.searchParams.iterator();
        while (iterator.hasNext())
        {
          String str = (String)iterator.next();
          parcel.writeString(str);
        }
      }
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
    // A fresh collection per call limits identity sharing to this one write.
    write(country$$0, parcel, flags, new IdentityCollection());
  }
  
  @Override
  public com.mirovel.android.core.modulesportal.calendar.model.Country getParcel()
  {
    return country$$0;
  }
}

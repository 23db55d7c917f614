/*
 * Writes a CountryMap into an Android Parcel and rebuilds it using the Parceler wrapper protocol.
 * After an identity number, the stream holds searchMap and then countryMap. Each map is written as
 * an entry count, or -1 for null, followed by pairs of a key string and a Country. Countries go
 * through Country$$Parcelable with the same IdentityCollection. A Country that is a value in both
 * maps, or under several keys, is therefore written in full once and then as its identity number,
 * and it is read back as one shared instance.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.MapsUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class CountryMap$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.calendar.model.CountryMap>
{
  private com.mirovel.android.core.modulesportal.calendar.model.CountryMap countryMap$$0;
  
  public CountryMap$$Parcelable(com.mirovel.android.core.modulesportal.calendar.model.CountryMap countryMap$$2)
  {
    countryMap$$0 = countryMap$$2;
  }
  
  public static final Creator<com.mirovel.android.core.modulesportal.calendar.model.CountryMap$$Parcelable> CREATOR = new Creator<com.mirovel.android.core.modulesportal.calendar.model.CountryMap$$Parcelable>() {
    @Override
    public com.mirovel.android.core.modulesportal.calendar.model.CountryMap$$Parcelable createFromParcel(Parcel parcel)
    {
      return new com.mirovel.android.core.modulesportal.calendar.model.CountryMap$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    @Override
    public com.mirovel.android.core.modulesportal.calendar.model.CountryMap$$Parcelable[] newArray(int size)
    {
      return new com.mirovel.android.core.modulesportal.calendar.model.CountryMap$$Parcelable[size];
    }
  };
  
  /**
   * The reads must follow write's layout: the identity, then the searchMap block, then the
   * countryMap block.
   */
  public static com.mirovel.android.core.modulesportal.calendar.model.CountryMap read(Parcel parcel, IdentityCollection parcelContext)
  {
    // Starts null and stays null when the countryMap block's count is negative.
    HashMap countryMap = null;
    int identity = parcel.readInt();
    if (parcelContext.containsKey(identity)) {
      if (parcelContext.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.mirovel.android.core.modulesportal.calendar.model.CountryMap)parcelContext.get(identity);
    }
    com.mirovel.android.core.modulesportal.calendar.model.CountryMap map = new com.mirovel.android.core.modulesportal.calendar.model.CountryMap();
    int reservation = parcelContext.reserve();
    // The map is registered under a reservation before the nested country reads, and under its
    // stream identity once it is complete.
    parcelContext.put(reservation, map);
    HashMap searchMap;
    HashMap hashMap;
    int size = parcel.readInt();
    // A -1 count marks a null searchMap, while 0 yields an empty HashMap.
    if (size < 0)
    {
      searchMap = null;
    }
    else
    {
      // MapsUtil sizes the HashMap from the entry count before it is filled.
      hashMap = new HashMap(MapsUtil.initialHashMapCapacity(size));
      int index = 0;
      while (index < size)
      {
        // Within each entry the key string comes before the Country. If the same key appears twice
        // in the stream, the later Country replaces the earlier one.
        hashMap.put(parcel.readString(), Country$$Parcelable.read(parcel, parcelContext));
        index++;
      }
      searchMap = hashMap;
    }
    map.searchMap = searchMap;
    // The second block is read the same way, reusing the size variable.
    size = parcel.readInt();
    if (size >= 0)
    {
      hashMap = new HashMap(MapsUtil.initialHashMapCapacity(size));
      int index = 0;
      while (index < size)
      {
        hashMap.put(parcel.readString(), Country$$Parcelable.read(parcel, parcelContext));
        index++;
      }
      countryMap = hashMap;
    }
    map.countryMap = countryMap;
    parcelContext.put(identity, map);
    return map;
  }
  
  /**
   * A map already in the context is written as its key only. Otherwise a new key is written, then
   * both blocks in the order read expects.
   */
  public static void write(com.mirovel.android.core.modulesportal.calendar.model.CountryMap map, Parcel parcel, int i, IdentityCollection parcelContext)
  {
    int id = parcelContext.getKey(map);
    if (id != -1)
    {
      parcel.writeInt(id);
    }
    else
    {
      parcel.writeInt(parcelContext.put(map));
      Map searchMap = map.searchMap;
      if (searchMap == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(map.searchMap.size());
        // Entries are written in whatever order the map's entry set iterates. read rebuilds each
        // map as a HashMap, so that order is not kept.
        Iterator searchIterator = map.searchMap.entrySet().iterator();
        while (searchIterator.hasNext())
        {
          java.util.Map.Entry searchEntry = (java.util.Map.Entry)searchIterator.next();
          parcel.writeString((String)searchEntry.getKey());
          // Because the context is shared, a Country met earlier in this parcel is written as its
          // key only.
          Country$$Parcelable.write((com.mirovel.android.core.modulesportal.calendar.model.Country)searchEntry.getValue(), parcel, i, parcelContext);
        }
      }
      Map countryMap = map.countryMap;
      if (countryMap == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(map.countryMap.size());
        Iterator countryIterator = map.countryMap.entrySet().iterator();
        while (countryIterator.hasNext())
        {
          java.util.Map.Entry countryEntry = (java.util.Map.Entry)countryIterator.next();
          parcel.writeString((String)countryEntry.getKey());
          Country$$Parcelable.write((com.mirovel.android.core.modulesportal.calendar.model.Country)countryEntry.getValue(), parcel, i, parcelContext);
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
    write(countryMap$$0, parcel, flags, new IdentityCollection());
  }
  
  @Override
  public com.mirovel.android.core.modulesportal.calendar.model.CountryMap getParcel()
  {
    return countryMap$$0;
  }
}

/*
 * Flattens a CalendarEntity into an Android Parcel and rebuilds it, including its nested Country
 * and its child entities, using the Parceler wrapper protocol. write and read walk the fields in
 * one fixed order. The Country is handed to Country$$Parcelable, and each child goes back through
 * this class's own write or read. All of these calls share one IdentityCollection, so an instance
 * seen twice in one parcel is written once and referenced by its identity number afterwards.
 * CREATOR and writeToParcel are the entry points, and each starts a fresh collection.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.date.LocalizedDate;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class CalendarEntity$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity>
{
  private com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity calendarEntity$$0;
  
  public CalendarEntity$$Parcelable(com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity calendarEntity$$2)
  {
    calendarEntity$$0 = calendarEntity$$2;
  }
  
  public static final Creator<com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable> CREATOR = new Creator<com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable>() {
    @Override
    public com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable createFromParcel(Parcel parcel)
    {
      return new com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    @Override
    public com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable[] newArray(int size)
    {
      return new com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable[size];
    }
  };
  
  /**
   * Reads one entity and, recursively, its children. The sequence of reads here defines the parcel
   * format and must match write field for field. A Parcel carries no field names, so one misplaced
   * read shifts every value after it.
   */
  public static com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity read(Parcel parcel, IdentityCollection parcelContext)
  {
    int identity = parcel.readInt();
    // A known identity was written earlier in this parcel, so only the number is present and the
    // stored instance is returned. The exception is a slot that is still reserved, which means
    // that instance is mid-build.
    if (parcelContext.containsKey(identity)) {
      if (parcelContext.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity)parcelContext.get(identity);
    }
    com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity calendarEntity = new com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity();
    // The half-built entity is registered under a reservation before any nested country or child
    // read, so the context already knows about it while those are read.
    int reservation = parcelContext.reserve();
    parcelContext.put(reservation, calendarEntity);
    // Dates are Parcelable themselves and are read using this class's class loader.
    calendarEntity.date = ((LocalizedDate)parcel.readParcelable(com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable.class.getClassLoader()));
    calendarEntity.country = Country$$Parcelable.read(parcel, parcelContext);
    calendarEntity.lastUpdateDate = ((LocalizedDate)parcel.readParcelable(com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable.class.getClassLoader()));
    String str = parcel.readString();
    // Importance travels as its enum constant name, or as a null string when it is absent. The
    // name written must still be a constant of Importance when valueOf reads it back.
    calendarEntity.importance = (str == null ? null : Importance.valueOf(str));
    calendarEntity.groupId = parcel.readInt();
    calendarEntity.periodName = parcel.readString();
    // A count of -1 stands for a null list, while 0 gives an empty list. For example, the stream
    // [2, child, child] yields a two-element list.
    int childCount = parcel.readInt();
    ArrayList childList;
    if (childCount < 0)
    {
      childList = null;
    }
    else
    {
      childList = new ArrayList(childCount);
      int index = 0;
      while (index < childCount)
      {
        // Children go through this same read with the shared context, so a child already seen in
        // this parcel comes back as the same instance.
        childList.add(read(parcel, parcelContext));
        index++;
      }
    }
    calendarEntity.childList = childList;
    calendarEntity.countryId = parcel.readInt();
    calendarEntity.sentDate = ((LocalizedDate)parcel.readParcelable(com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity$$Parcelable.class.getClassLoader()));
    calendarEntity.countryCode = parcel.readString();
    calendarEntity.id = parcel.readInt();
    calendarEntity.event = parcel.readString();
    calendarEntity.periodId = parcel.readInt();
    calendarEntity.actual = parcel.readString();
    calendarEntity.marketEffect = parcel.readInt();
    // Booleans travel as ints: 1 reads as true and any other value reads as false.
    calendarEntity.visible = (1 == parcel.readInt());
    calendarEntity.previous = parcel.readString();
    calendarEntity.descId = parcel.readInt();
    calendarEntity.tsiString = parcel.readString();
    calendarEntity.forecast = parcel.readString();
    calendarEntity.hasInfo = (1 == parcel.readInt());
    calendarEntity.flagUrl = parcel.readString();
    calendarEntity.parentId = parcel.readInt();
    calendarEntity.kriter = parcel.readInt();
    calendarEntity.tsiInt = parcel.readInt();
    calendarEntity.hasChild = (1 == parcel.readInt());
    calendarEntity.sendStatus = parcel.readInt();
    calendarEntity.countryName = parcel.readString();
    calendarEntity.detail = parcel.readString();
    calendarEntity.commentary = parcel.readString();
    calendarEntity.status = (1 == parcel.readInt());
    parcelContext.put(identity, calendarEntity);
    return calendarEntity;
  }
  
  /**
   * Writes the entity in the order that read consumes. An entity that already has a key in the
   * context is written as that key alone.
   */
  public static void write(com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity calendarEntity, Parcel parcel, int i, IdentityCollection parcelContext)
  {
    int id = parcelContext.getKey(calendarEntity);
    if (id != -1)
    {
      parcel.writeInt(id);
    }
    else
    {
      // put assigns the key that read will later meet as the identity.
      parcel.writeInt(parcelContext.put(calendarEntity));
      parcel.writeParcelable(calendarEntity.date, i);
      // The country goes through its own writer with the shared context. A Country referenced by
      // several entities in the same parcel is therefore written in full only once.
      Country$$Parcelable.write(calendarEntity.country, parcel, i, parcelContext);
      parcel.writeParcelable(calendarEntity.lastUpdateDate, i);
      Importance importance = calendarEntity.importance;
      // A null importance is written as a null string, which read maps back to null.
      String str = null;
      if (importance != null) {
        str = calendarEntity.importance.name();
      }
      parcel.writeString(str);
      parcel.writeInt(calendarEntity.groupId);
      parcel.writeString(calendarEntity.periodName);
      // A null list is marked by -1, which keeps it distinct from an empty list's count of 0.
      if (calendarEntity.childList == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(calendarEntity.childList.size());
        Iterator iterator = calendarEntity.childList.iterator();
        while (iterator.hasNext())
        {
          com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity child = (com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity)iterator.next();
          // Each child recurses with the same context and flags.
          write(child, parcel, i, parcelContext);
        }
      }
      parcel.writeInt(calendarEntity.countryId);
      parcel.writeParcelable(calendarEntity.sentDate, i);
      parcel.writeString(calendarEntity.countryCode);
      parcel.writeInt(calendarEntity.id);
      parcel.writeString(calendarEntity.event);
      parcel.writeInt(calendarEntity.periodId);
      parcel.writeString(calendarEntity.actual);
      parcel.writeInt(calendarEntity.marketEffect);
      // true is written as 1 and false as 0, matching the 1 == test in read.
      parcel.writeInt(calendarEntity.visible ? 1 : 0);
      parcel.writeString(calendarEntity.previous);
      parcel.writeInt(calendarEntity.descId);
      parcel.writeString(calendarEntity.tsiString);
      parcel.writeString(calendarEntity.forecast);
      parcel.writeInt(calendarEntity.hasInfo ? 1 : 0);
      parcel.writeString(calendarEntity.flagUrl);
      parcel.writeInt(calendarEntity.parentId);
      parcel.writeInt(calendarEntity.kriter);
      parcel.writeInt(calendarEntity.tsiInt);
      parcel.writeInt(calendarEntity.hasChild ? 1 : 0);
      parcel.writeInt(calendarEntity.sendStatus);
      parcel.writeString(calendarEntity.countryName);
      parcel.writeString(calendarEntity.detail);
      parcel.writeString(calendarEntity.commentary);
      parcel.writeInt(calendarEntity.status ? 1 : 0);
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
    // A fresh collection per call means identity sharing spans only this one parcel write.
    write(calendarEntity$$0, parcel, flags, new IdentityCollection());
  }
  
  @Override
  public com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity getParcel()
  {
    return calendarEntity$$0;
  }
}

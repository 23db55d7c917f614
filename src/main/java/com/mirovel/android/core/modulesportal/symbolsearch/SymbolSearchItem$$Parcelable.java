/*
 * Lets a SymbolSearchItem travel in an Android Parcel under the Parceler wrapper contract. On
 * first sight of an item, write emits an identity int, then the item's own fields (groupName,
 * isSelected, priority, isInMyPage), then the inherited Symbol fields fetched through
 * SymbolAccessors. read rebuilds an item in exactly that order. The two methods share only the
 * stream position, so any field added, removed or moved in one must be mirrored in the other.
 * Otherwise every later value lands in the wrong field, or the parcel runs short.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.SymbolAccessors;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SymbolSearchItem$$Parcelable implements Parcelable, ParcelWrapper<SymbolSearchItem> {

  private SymbolSearchItem symbolSearchItem$$0;

  public SymbolSearchItem$$Parcelable(SymbolSearchItem symbolSearchItem$$2) {
    symbolSearchItem$$0 = symbolSearchItem$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A fresh identity context per top-level write. The matching createFromParcel also starts a
    // fresh one, so identities are only meaningful within one parcel.
    write(symbolSearchItem$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(SymbolSearchItem symbolSearchItem$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
    // getKey returns -1 for an item not yet written in this context. A repeat item costs a single
    // int, and read hands back the instance it already built.
    int identity$$2 = parcelContext$$1.getKey(symbolSearchItem$$1);
    if (identity$$2 != -1) {
      parcel$$3.writeInt(identity$$2);
    } else {
      // put assigns the identity int that read takes first and later registers the rebuilt item
      // under.
      parcel$$3.writeInt(parcelContext$$1.put(symbolSearchItem$$1));
      parcel$$3.writeString(symbolSearchItem$$1.groupName);
      // Booleans travel as ints 1 or 0, and read treats only 1 as true, so any other value would
      // read back as false.
      parcel$$3.writeInt(symbolSearchItem$$1.isSelected ? 1 : 0);
      parcel$$3.writeInt(symbolSearchItem$$1.priority);
      parcel$$3.writeInt(symbolSearchItem$$1.isInMyPage ? 1 : 0);
      // The inherited Symbol fields are reached only through SymbolAccessors. Each getter from
      // here down must pair one for one, in the same order, with a setter in read.
      parcel$$3.writeString(SymbolAccessors.getCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getRiskLevel(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getHistoricalCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getGroupId(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getDescription(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getSerialCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getSearchDescription(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getIssuer(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getCloudCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getDisplayDesc(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getMarketCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getFcmNewsAlarmCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getMobileCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getDisplayCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getSymbolLastPrice(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getSymbolDailyDifferencePercentage(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getSearchCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getSearchDisplayCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getPutOrCall(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getUnderlyingSecurity(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getContinuousCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getPriceAlarmCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getSearchDisplayDescription(symbolSearchItem$$1));
      // The nullable digit count uses a presence flag: null is written as the single int -1, and a
      // value such as 4 as the two ints 1, 4.
      if (SymbolAccessors.getDigitCount(symbolSearchItem$$1) == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        // getDigitCount is called again here and unboxed to int; the null check just above guards
        // this branch.
        parcel$$3.writeInt(SymbolAccessors.getDigitCount(symbolSearchItem$$1));
      }
      parcel$$3.writeString(SymbolAccessors.getSearchMarketId(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getBoard(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getUnderlyingCloudCode(symbolSearchItem$$1));
      parcel$$3.writeString(SymbolAccessors.getNewsAlarmCode(symbolSearchItem$$1));
    }
  }

  @Override
  public SymbolSearchItem getParcel() {
    return symbolSearchItem$$0;
  }

  public static final Parcelable.Creator<SymbolSearchItem$$Parcelable> CREATOR = new Creator<SymbolSearchItem$$Parcelable>() {

    @Override
    public SymbolSearchItem$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each unparcel starts a fresh identity context, matching the fresh one writeToParcel uses.
      return new SymbolSearchItem$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public SymbolSearchItem$$Parcelable[] newArray(int size) {
      return new SymbolSearchItem$$Parcelable[size];
    }
  };

  public static SymbolSearchItem read(Parcel parcel$$1, IdentityCollection parcelContext$$0) {
    int identity$$0 = parcel$$1.readInt();
    // A known identity is either a finished item, returned as is, or one still being built. The
    // second case signals a reference cycle, and reading stops with ParcelerRuntimeException.
    if (parcelContext$$0.containsKey(identity$$0)) {
      if (parcelContext$$0.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SymbolSearchItem) parcelContext$$0.get(identity$$0);
    }
    // The slot is reserved and filled with a bare item before any field is read, which marks it as
    // in progress. That lets a cycle be detected rather than recursing forever.
    int identity$$1 = parcelContext$$0.reserve();
    SymbolSearchItem symbolSearchItem$$2 = new SymbolSearchItem();
    parcelContext$$0.put(identity$$1, symbolSearchItem$$2);
    // Own fields are read in the order write emitted them: groupName, isSelected, priority,
    // isInMyPage.
    symbolSearchItem$$2.groupName = parcel$$1.readString();
    symbolSearchItem$$2.isSelected = parcel$$1.readInt() == 1;
    symbolSearchItem$$2.priority = parcel$$1.readInt();
    symbolSearchItem$$2.isInMyPage = parcel$$1.readInt() == 1;
    // Symbol fields are restored through the SymbolAccessors setters, in the same order write used
    // for the getters.
    SymbolAccessors.setCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setRiskLevel(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setHistoricalCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setGroupId(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setDescription(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setSerialCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setSearchDescription(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setIssuer(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setCloudCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setDisplayDesc(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setMarketCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setFcmNewsAlarmCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setMobileCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setDisplayCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setSymbolLastPrice(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setSymbolDailyDifferencePercentage(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setSearchCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setSearchDisplayCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setPutOrCall(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setUnderlyingSecurity(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setContinuousCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setPriceAlarmCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setSearchDisplayDescription(symbolSearchItem$$2, parcel$$1.readString());
    // The first readInt consumes the presence flag. Only when it is not negative does a second
    // readInt take the value, so 1, 4 gives a digit count of 4, and -1 gives null without
    // consuming another int.
    SymbolAccessors.setDigitCount(symbolSearchItem$$2, parcel$$1.readInt() < 0 ? null : parcel$$1.readInt());
    SymbolAccessors.setSearchMarketId(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setBoard(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setUnderlyingCloudCode(symbolSearchItem$$2, parcel$$1.readString());
    SymbolAccessors.setNewsAlarmCode(symbolSearchItem$$2, parcel$$1.readString());
    // Registers the finished item under the identity read from the stream, so later references to
    // it within this parcel resolve to this instance.
    parcelContext$$0.put(identity$$0, symbolSearchItem$$2);
    return symbolSearchItem$$2;
  }
}

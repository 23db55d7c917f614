/*
 * Parceler wrapper that moves a StockDailyOrder through an Android Parcel. write and read walk the
 * order's fields in one fixed sequence, handing Symbol, TradePrice, StockValidityType and
 * StockOrderType fields to their own wrappers with the same IdentityCollection. That shared
 * context maps each object to an integer id, so an object met again is sent only as its id and
 * comes back as the same instance. writeToParcel and CREATOR each start a fresh context per
 * top-level call, and getParcel hands back the wrapped order.
 */
package com.mirovel.android.core.modulestrade.model.stockdailyorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.modulestrade.model.OrderType;

import app.util.date.LocalizedDate;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel implementation for {@link StockDailyOrder}.
 */
public class StockDailyOrder$$Parcelable implements Parcelable, ParcelWrapper<StockDailyOrder> {
  /**
   * The order written by writeToParcel, or the one rebuilt by CREATOR.
   */
  private StockDailyOrder stockDailyOrder;

  public static final Parcelable.Creator<StockDailyOrder$$Parcelable> CREATOR = new Parcelable.Creator<StockDailyOrder$$Parcelable>() {
    @Override
    @SuppressWarnings({
        "unchecked",
        "ParcelClassLoader"
    })
    public StockDailyOrder$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts its own identity context, matching the fresh one writeToParcel
      // uses.
      return new StockDailyOrder$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public StockDailyOrder$$Parcelable[] newArray(int size) {
      return new StockDailyOrder$$Parcelable[size];
    }
  };

  public StockDailyOrder$$Parcelable(StockDailyOrder stockDailyOrder) {
    this.stockDailyOrder = stockDailyOrder;
  }

  @Override
  public StockDailyOrder getParcel() {
    return stockDailyOrder;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(stockDailyOrder, parcel, flags, new IdentityCollection());
  }

  public static void write(StockDailyOrder stockDailyOrder, Parcel parcel, int flags, IdentityCollection parcelContext) {
    // getKey returns -1 for an object not yet seen in this context. A known object is written only
    // as its id, so read returns the instance already built and shared references stay shared.
    int id = parcelContext.getKey(stockDailyOrder);
    if (id != -1) {
      parcel.writeInt(id);
      return;
    }
    // The new id precedes the fields, so read learns it before reading any nested objects.
    parcel.writeInt(parcelContext.put(stockDailyOrder));
    // Field order from here on must match read exactly: adding, dropping or moving a field on one
    // side shifts every later value and corrupts the rebuilt order.
    com.mirovel.android.core.configuration.model.Symbol$$Parcelable.write(stockDailyOrder.symbol, parcel, flags, parcelContext);
    parcel.writeString(stockDailyOrder.refNo);
    parcel.writeString(stockDailyOrder.code);
    com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.write(stockDailyOrder.executedPrice, parcel, flags, parcelContext);
    // Dates go through writeParcelable, which records the object's class, so read needs a class
    // loader to restore them.
    parcel.writeParcelable(stockDailyOrder.endDate, flags);
    parcel.writeString(stockDailyOrder.displayName);
    // Booleans are written as ints, 1 for true and 0 for false.
    parcel.writeInt(stockDailyOrder.canModify ? 1 : 0);
    parcel.writeString(stockDailyOrder.orderSellShort);
    parcel.writeInt(stockDailyOrder.remainingAmount);
    parcel.writeInt(stockDailyOrder.canModifyAmount ? 1 : 0);
    parcel.writeString(stockDailyOrder.sellShortCover);
    parcel.writeDouble(stockDailyOrder.executedVolume);
    parcel.writeString(stockDailyOrder.parentCode);
    com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.write(stockDailyOrder.price, parcel, flags, parcelContext);
    parcel.writeString(stockDailyOrder.accountNo);
    parcel.writeInt(stockDailyOrder.canValidityMod ? 1 : 0);
    parcel.writeInt(stockDailyOrder.canDelete ? 1 : 0);
    parcel.writeString(stockDailyOrder.aStatus);
    parcel.writeString(stockDailyOrder.sellShortType);
    parcel.writeString(stockDailyOrder.serialType);
    parcel.writeInt(stockDailyOrder.amount);
    parcel.writeString(stockDailyOrder.imkbRefNo);
    // The enum travels by constant name, with null written as a null string.
    parcel.writeString(stockDailyOrder.buySellType == null ? null : stockDailyOrder.buySellType.name());
    parcel.writeParcelable(stockDailyOrder.valor, flags);
    parcel.writeInt(stockDailyOrder.visibleAmount);
    parcel.writeInt(stockDailyOrder.executedAmount);
    parcel.writeString(stockDailyOrder.orgRefNo);
    parcel.writeString(stockDailyOrder.chainRefNo);
    parcel.writeString(stockDailyOrder.chainOrgRefNo);
    parcel.writeDouble(stockDailyOrder.volume);
    parcel.writeInt(stockDailyOrder.isPeriodic ? 1 : 0);
    com.mirovel.android.core.configuration.trademodel.feature.StockValidityType$$Parcelable.write(stockDailyOrder.validityType, parcel, flags, parcelContext);
    // A size of -1 marks a null map, distinct from an empty map's 0; any other size is followed by
    // that many key/value string pairs.
    if (stockDailyOrder.displayValues == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(stockDailyOrder.displayValues.size());
      for (java.util.Map.Entry<java.lang.String, java.lang.String> entry : stockDailyOrder.displayValues.entrySet()) {
        parcel.writeString(entry.getKey());
        parcel.writeString(entry.getValue());
      }
    }
    parcel.writeInt(stockDailyOrder.canModifyPrice ? 1 : 0);
    parcel.writeInt(stockDailyOrder.canChain ? 1 : 0);
    com.mirovel.android.core.configuration.trademodel.feature.StockOrderType$$Parcelable.write(stockDailyOrder.stockOrderType, parcel, flags, parcelContext);
    parcel.writeString(stockDailyOrder.shortName);
    parcel.writeParcelable(stockDailyOrder.orderDate, flags);
    parcel.writeParcelable(stockDailyOrder.startDate, flags);
    parcel.writeString(stockDailyOrder.status);
    parcel.writeString(stockDailyOrder.statusCode);
    parcel.writeInt(stockDailyOrder.hasParent ? 1 : 0);
  }

  @SuppressWarnings({
      "unchecked",
      "ParcelClassLoader"
  })
  public static StockDailyOrder read(Parcel parcel, IdentityCollection parcelContext) {
    int identity = parcel.readInt();
    // The id is already known: a still-reserved slot means an instance loop that cannot be
    // resolved, otherwise the finished instance is returned.
    if (parcelContext.containsKey(identity)) {
      if (parcelContext.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (StockDailyOrder)parcelContext.get(identity);
    }
    StockDailyOrder stockDailyOrder;
    // The empty order is placed in a reserved slot before its fields are read, and is stored under
    // the id read above once complete.
    int reservation = parcelContext.reserve();
    stockDailyOrder = new StockDailyOrder();
    parcelContext.put(reservation, stockDailyOrder);
    // Fields are read in exactly the order write put them.
    stockDailyOrder.symbol = com.mirovel.android.core.configuration.model.Symbol$$Parcelable.read(parcel, parcelContext);
    stockDailyOrder.refNo = parcel.readString();
    stockDailyOrder.code = parcel.readString();
    stockDailyOrder.executedPrice = com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.read(parcel, parcelContext);
    stockDailyOrder.endDate = (LocalizedDate)parcel.readParcelable(StockDailyOrder$$Parcelable.class.getClassLoader());
    stockDailyOrder.displayName = parcel.readString();
    stockDailyOrder.canModify = parcel.readInt() == 1;
    stockDailyOrder.orderSellShort = parcel.readString();
    stockDailyOrder.remainingAmount = parcel.readInt();
    stockDailyOrder.canModifyAmount = parcel.readInt() == 1;
    stockDailyOrder.sellShortCover = parcel.readString();
    stockDailyOrder.executedVolume = parcel.readDouble();
    stockDailyOrder.parentCode = parcel.readString();
    stockDailyOrder.price = com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.read(parcel, parcelContext);
    stockDailyOrder.accountNo = parcel.readString();
    stockDailyOrder.canValidityMod = parcel.readInt() == 1;
    stockDailyOrder.canDelete = parcel.readInt() == 1;
    stockDailyOrder.aStatus = parcel.readString();
    stockDailyOrder.sellShortType = parcel.readString();
    stockDailyOrder.serialType = parcel.readString();
    stockDailyOrder.amount = parcel.readInt();
    stockDailyOrder.imkbRefNo = parcel.readString();
    String tmpBuySellType = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException if the stored name matches no OrderType
    // constant.
    stockDailyOrder.buySellType = tmpBuySellType == null ? null : (OrderType)Enum.valueOf(OrderType.class, tmpBuySellType);
    stockDailyOrder.valor = (LocalizedDate)parcel.readParcelable(StockDailyOrder$$Parcelable.class.getClassLoader());
    stockDailyOrder.visibleAmount = parcel.readInt();
    stockDailyOrder.executedAmount = parcel.readInt();
    stockDailyOrder.orgRefNo = parcel.readString();
    stockDailyOrder.chainRefNo = parcel.readString();
    stockDailyOrder.chainOrgRefNo = parcel.readString();
    stockDailyOrder.volume = parcel.readDouble();
    stockDailyOrder.isPeriodic = parcel.readInt() == 1;
    stockDailyOrder.validityType = com.mirovel.android.core.configuration.trademodel.feature.StockValidityType$$Parcelable.read(parcel, parcelContext);
    // -1 restores null; any other size rebuilds a HashMap pre-sized for that many entries, so size
    // 0 gives an empty map.
    int size = parcel.readInt();
    java.util.Map<java.lang.String, java.lang.String> map;
    if (size < 0) {
      map = null;
    } else {
      map = new java.util.HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(size));
      for (int i = 0; i < size; i++) {
        java.lang.String key;
        key = parcel.readString();
        java.lang.String value;
        value = parcel.readString();
        map.put(key, value);
      }
    }
    stockDailyOrder.displayValues = map;
    stockDailyOrder.canModifyPrice = parcel.readInt() == 1;
    stockDailyOrder.canChain = parcel.readInt() == 1;
    stockDailyOrder.stockOrderType = com.mirovel.android.core.configuration.trademodel.feature.StockOrderType$$Parcelable.read(parcel, parcelContext);
    stockDailyOrder.shortName = parcel.readString();
    stockDailyOrder.orderDate = (LocalizedDate)parcel.readParcelable(StockDailyOrder$$Parcelable.class.getClassLoader());
    stockDailyOrder.startDate = (LocalizedDate)parcel.readParcelable(StockDailyOrder$$Parcelable.class.getClassLoader());
    stockDailyOrder.status = parcel.readString();
    stockDailyOrder.statusCode = parcel.readString();
    stockDailyOrder.hasParent = parcel.readInt() == 1;
    // Later back-references to this id within the same parcel resolve to this instance.
    parcelContext.put(identity, stockDailyOrder);
    return stockDailyOrder;
  }
}

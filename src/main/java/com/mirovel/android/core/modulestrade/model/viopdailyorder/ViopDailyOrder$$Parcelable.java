/*
 * Writes a ViopDailyOrder into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an order reached twice in one parcel is written once and afterwards
 * referenced by its integer id. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and delegate to the static write and read methods. Those methods pass the
 * same context on to the nested wrappers for symbols, prices and lookup types. read must consume
 * fields in exactly the order write emits them; adding, removing or reordering a field on one side
 * only shifts every later value and corrupts the result.
 */
package com.mirovel.android.core.modulestrade.model.viopdailyorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.Symbol$$Parcelable;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType$$Parcelable;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType$$Parcelable;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType$$Parcelable;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType$$Parcelable;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable;

import app.util.date.LocalizedDate;
import org.parceler.MapsUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

/**
 * Wraps one order so it can travel as a Parcelable; getParcel hands back the wrapped instance,
 * whether it came from the constructor or from createFromParcel.
 */
public class ViopDailyOrder$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder> {

    public static final Parcelable.Creator<ViopDailyOrder$$Parcelable> CREATOR = new Parcelable.Creator<ViopDailyOrder$$Parcelable>() {
        @Override
        public ViopDailyOrder$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own identity context, so ids never carry over
            // between separate parcels.
            return new ViopDailyOrder$$Parcelable(ViopDailyOrder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ViopDailyOrder$$Parcelable[] newArray(int size) {
            return new ViopDailyOrder$$Parcelable[size];
        }
    };

    private com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder viopDailyOrder;

    public ViopDailyOrder$$Parcelable(com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder order) {
        viopDailyOrder = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh context here means identity sharing spans only this write call and the nested
        // writes it triggers.
        write(viopDailyOrder, parcel, flags, new IdentityCollection());
    }

    public static void write(ViopDailyOrder viopDailyOrder, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // getKey returns -1 for an order not yet seen in this context; otherwise only its id is
        // written, and the reader resolves it from its own context instead of reading the fields
        // again.
        int id = parcelContext.getKey(viopDailyOrder);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // The id is written before the fields so read can register the new object under it,
            // and the nested writers below receive the same context, so any repeated object inside
            // them is also written as an id only.
            int newId = parcelContext.put(viopDailyOrder);
            parcel.writeInt(newId);
            // Nested model types go through their wrappers' static write with the shared context
            // rather than writeParcelable, so they take part in the same identity tracking.
            Symbol$$Parcelable.write(viopDailyOrder.symbol, parcel, flags, parcelContext);
            parcel.writeString(viopDailyOrder.refNo);
            parcel.writeString(viopDailyOrder.note);
            ViopOrderType$$Parcelable.write(viopDailyOrder.orderType, parcel, flags, parcelContext);
            parcel.writeString(viopDailyOrder.orderAccountNo);
            parcel.writeString(viopDailyOrder.brokerStatusCode);
            parcel.writeString(viopDailyOrder.code);
            parcel.writeString(viopDailyOrder.cancelNote);
            parcel.writeString(viopDailyOrder.executedPrice);
            parcel.writeString(viopDailyOrder.refText);
            parcel.writeString(viopDailyOrder.dealerCode);
            // Booleans are written as the ints 1 or 0; read treats only 1 as true.
            parcel.writeInt(viopDailyOrder.isAfterHourSession ? 1 : 0);
            parcel.writeString(viopDailyOrder.displayName);
            parcel.writeString(viopDailyOrder.unitNumber);
            TradePrice$$Parcelable.write(viopDailyOrder.conditionPrice, parcel, flags, parcelContext);
            parcel.writeInt(viopDailyOrder.canModify ? 1 : 0);
            parcel.writeString(viopDailyOrder.ownerChannelCode);
            parcel.writeInt(viopDailyOrder.remainingAmount);
            // LocalizedDate values use writeParcelable, so they carry their own class name and sit
            // outside the identity context; read casts them back using this wrapper's class
            // loader.
            parcel.writeParcelable(viopDailyOrder.orderTime, flags);
            TradePrice$$Parcelable.write(viopDailyOrder.price, parcel, flags, parcelContext);
            parcel.writeInt(viopDailyOrder.canDelete ? 1 : 0);
            parcel.writeString(viopDailyOrder.channelCode);
            parcel.writeInt(viopDailyOrder.amount);
            parcel.writeString(viopDailyOrder.orderNo);
            parcel.writeDouble(viopDailyOrder.cost);
            // The enum travels as its name, with a null string for a null value; read restores it
            // with Enum.valueOf, so a name that no longer matches an OrderType constant fails with
            // IllegalArgumentException.
            parcel.writeString(viopDailyOrder.buySellType == null ? null : viopDailyOrder.buySellType.name());
            parcel.writeString(viopDailyOrder.conditionContractSerialCode);
            parcel.writeString(viopDailyOrder.focRefText);
            ViopPriceType$$Parcelable.write(viopDailyOrder.priceType, parcel, flags, parcelContext);
            parcel.writeInt(viopDailyOrder.pClose ? 1 : 0);
            parcel.writeString(viopDailyOrder.executedCommissionAmount);
            parcel.writeParcelable(viopDailyOrder.orderTransactionDate, flags);
            parcel.writeString(viopDailyOrder.executedAmount);
            parcel.writeString(viopDailyOrder.customerName);
            parcel.writeString(viopDailyOrder.lastProcessDate);
            parcel.writeString(viopDailyOrder.buySellTypeKey);
            // The map is prefixed by its size, with -1 marking null so read can tell null from
            // empty; for {"durum": "X"} the stream gets 1, "durum", "X".
            if (viopDailyOrder.displayValues == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(viopDailyOrder.displayValues.size());
                for (java.util.Map.Entry<java.lang.String, java.lang.String> entry : viopDailyOrder.displayValues.entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            ViopValidityType$$Parcelable.write(viopDailyOrder.validityType, parcel, flags, parcelContext);
            parcel.writeParcelable(viopDailyOrder.transactionEndDate, flags);
            Symbol$$Parcelable.write(viopDailyOrder.conditionSymbol, parcel, flags, parcelContext);
            parcel.writeString(viopDailyOrder.investmentUnitNumber);
            ViopConditionType$$Parcelable.write(viopDailyOrder.conditionType, parcel, flags, parcelContext);
            parcel.writeString(viopDailyOrder.board);
            parcel.writeString(viopDailyOrder.account);
            parcel.writeString(viopDailyOrder.conditionContract);
            parcel.writeString(viopDailyOrder.statusCode);
            parcel.writeString(viopDailyOrder.status);
        }
    }

    public static com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder read(Parcel parcel, IdentityCollection parcelContext) {
        // The leading id is read first. If the context already holds it, the earlier instance is
        // returned, which restores shared references. An id that is still only reserved means the
        // object was reached again while it was being built, and reading stops with
        // ParcelerRuntimeException.
        int id = parcel.readInt();
        if (parcelContext.containsKey(id)) {
            if (parcelContext.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder) parcelContext.get(id);
        }
        // The new order is registered under a reserved identity before any field is read, so
        // nested readers that meet a reference back to it can resolve it instead of recursing.
        int identity = parcelContext.reserve();
        com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder viopDailyOrder = new com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder();
        parcelContext.put(identity, viopDailyOrder);
        viopDailyOrder.symbol = Symbol$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.refNo = parcel.readString();
        viopDailyOrder.note = parcel.readString();
        viopDailyOrder.orderType = ViopOrderType$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.orderAccountNo = parcel.readString();
        viopDailyOrder.brokerStatusCode = parcel.readString();
        viopDailyOrder.code = parcel.readString();
        viopDailyOrder.cancelNote = parcel.readString();
        viopDailyOrder.executedPrice = parcel.readString();
        viopDailyOrder.refText = parcel.readString();
        viopDailyOrder.dealerCode = parcel.readString();
        // Any int other than 1 reads back as false, matching the 1/0 written above.
        viopDailyOrder.isAfterHourSession = parcel.readInt() == 1;
        viopDailyOrder.displayName = parcel.readString();
        viopDailyOrder.unitNumber = parcel.readString();
        viopDailyOrder.conditionPrice = TradePrice$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.canModify = parcel.readInt() == 1;
        viopDailyOrder.ownerChannelCode = parcel.readString();
        viopDailyOrder.remainingAmount = parcel.readInt();
        // The cast expects a LocalizedDate at this position; a null written above reads back as
        // null.
        viopDailyOrder.orderTime = (LocalizedDate) parcel.readParcelable(ViopDailyOrder$$Parcelable.class.getClassLoader());
        viopDailyOrder.price = TradePrice$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.canDelete = parcel.readInt() == 1;
        viopDailyOrder.channelCode = parcel.readString();
        viopDailyOrder.amount = parcel.readInt();
        viopDailyOrder.orderNo = parcel.readString();
        viopDailyOrder.cost = parcel.readDouble();
        String buySellTypeName = parcel.readString();
        // A null name restores a null buySellType, not OrderType.EMPTY.
        viopDailyOrder.buySellType = buySellTypeName == null ? null : Enum.valueOf(OrderType.class, buySellTypeName);
        viopDailyOrder.conditionContractSerialCode = parcel.readString();
        viopDailyOrder.focRefText = parcel.readString();
        viopDailyOrder.priceType = ViopPriceType$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.pClose = parcel.readInt() == 1;
        viopDailyOrder.executedCommissionAmount = parcel.readString();
        viopDailyOrder.orderTransactionDate = (LocalizedDate) parcel.readParcelable(ViopDailyOrder$$Parcelable.class.getClassLoader());
        viopDailyOrder.executedAmount = parcel.readString();
        viopDailyOrder.customerName = parcel.readString();
        viopDailyOrder.lastProcessDate = parcel.readString();
        viopDailyOrder.buySellTypeKey = parcel.readString();
        int count = parcel.readInt();
        // count 0 gives an empty HashMap and -1 gives null, so the difference between null and
        // empty survives the round trip; MapsUtil sizes the map for count entries up front.
        java.util.Map<java.lang.String, java.lang.String> map = count >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(count)) : null;
        // Keys are read before values, mirroring write, and the loop counts count down to 0.
        for (; count > 0; count--) {
            java.lang.String key = parcel.readString();
            java.lang.String value = parcel.readString();
            map.put(key, value);
        }
        viopDailyOrder.displayValues = map;
        viopDailyOrder.validityType = ViopValidityType$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.transactionEndDate = (LocalizedDate) parcel.readParcelable(ViopDailyOrder$$Parcelable.class.getClassLoader());
        viopDailyOrder.conditionSymbol = Symbol$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.investmentUnitNumber = parcel.readString();
        viopDailyOrder.conditionType = ViopConditionType$$Parcelable.read(parcel, parcelContext);
        viopDailyOrder.board = parcel.readString();
        viopDailyOrder.account = parcel.readString();
        viopDailyOrder.conditionContract = parcel.readString();
        viopDailyOrder.statusCode = parcel.readString();
        viopDailyOrder.status = parcel.readString();
        // Registers the finished order under the id taken from the stream, so a later occurrence
        // of that id in the same parcel returns this instance.
        parcelContext.put(id, viopDailyOrder);
        return viopDailyOrder;
    }

    @Override
    public com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder getParcel() {
        // Returns the order this wrapper holds, the same reference passed to the constructor or
        // produced by read.
        return viopDailyOrder;
    }
}

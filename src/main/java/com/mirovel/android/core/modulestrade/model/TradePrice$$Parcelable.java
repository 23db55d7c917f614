/*
 * Carries a TradePrice through an Android Parcel with the Parceler runtime, writing display, value
 * and digitCount in that order; read must take them in the same order. Ids in a shared
 * IdentityCollection let PriceSteps$$Parcelable embed TradePrice elements, so one instance
 * appearing in several lists is written once.
 */
package com.mirovel.android.core.modulestrade.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class TradePrice$$Parcelable implements Parcelable, ParcelWrapper<TradePrice> {
    public static final Creator<TradePrice$$Parcelable> CREATOR = new TradePriceCreator();
    private TradePrice tradePrice$$0;

    static class TradePriceCreator implements Creator<TradePrice$$Parcelable> {
        TradePriceCreator() {
        }

        @Override
        public TradePrice$$Parcelable createFromParcel(Parcel parcel) {
            // Reading a standalone parcel starts with an empty context.
            return new TradePrice$$Parcelable(TradePrice$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TradePrice$$Parcelable[] newArray(int i) {
            return new TradePrice$$Parcelable[i];
        }
    }

    public TradePrice$$Parcelable(TradePrice tradePrice) {
        this.tradePrice$$0 = tradePrice;
    }

    /**
     * A known id returns the instance already read, which is how repeated references come back as
     * the same object; a reserved id means a loop and throws.
     */
    public static TradePrice read(Parcel parcel, IdentityCollection parcelContext) {
        int readInt = parcel.readInt();
        if (parcelContext.containsKey(readInt)) {
            if (parcelContext.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TradePrice) parcelContext.get(readInt);
        }
        int nextId = parcelContext.reserve();
        TradePrice tradePrice = new TradePrice();
        parcelContext.put(nextId, tradePrice);
        tradePrice.display = parcel.readString();
        tradePrice.value = parcel.readDouble();
        tradePrice.digitCount = parcel.readInt();
        parcelContext.put(readInt, tradePrice);
        return tradePrice;
    }

    /**
     * Writes only the id for an object already in this context; otherwise the id from put comes
     * first, then the three fields.
     */
    public static void write(TradePrice tradePrice, Parcel parcel, int i, IdentityCollection parcelContext) {
        int id = parcelContext.getKey(tradePrice);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(parcelContext.put(tradePrice));
        parcel.writeString(tradePrice.display);
        parcel.writeDouble(tradePrice.value);
        parcel.writeInt(tradePrice.digitCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TradePrice getParcel() {
        return this.tradePrice$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.tradePrice$$0, parcel, i, new IdentityCollection());
    }
}

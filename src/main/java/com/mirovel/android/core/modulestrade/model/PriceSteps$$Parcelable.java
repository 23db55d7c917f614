/*
 * Carries a PriceSteps through an Android Parcel using the Parceler runtime. write and read handle
 * the fields in one fixed order, and the two must stay in step: adding or moving a field on one
 * side without the other shifts every value after it. An IdentityCollection shared across a whole
 * write or read lets an object met twice be written once and referenced afterwards by its id,
 * including the nested PriceStep and TradePrice elements.
 */
package com.mirovel.android.core.modulestrade.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

public class PriceSteps$$Parcelable implements Parcelable, ParcelWrapper<PriceSteps> {
    /**
     * Each createFromParcel starts a fresh IdentityCollection, so ids only resolve within one
     * parcel.
     */
    public static final Creator<PriceSteps$$Parcelable> CREATOR = new PriceStepsCreator();
    private PriceSteps priceSteps$$0;

    static class PriceStepsCreator implements Creator<PriceSteps$$Parcelable> {
        PriceStepsCreator() {
        }

        @Override
        public PriceSteps$$Parcelable createFromParcel(Parcel parcel) {
            return new PriceSteps$$Parcelable(PriceSteps$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PriceSteps$$Parcelable[] newArray(int i) {
            return new PriceSteps$$Parcelable[i];
        }
    }

    public PriceSteps$$Parcelable(PriceSteps priceSteps) {
        this.priceSteps$$0 = priceSteps;
    }

    /**
     * The leading int is the object's id. A known id returns the instance already built. A
     * reserved id means that object is still being built and a loop would follow, so it throws.
     */
    public static PriceSteps read(Parcel parcel, IdentityCollection parcelContext) {
        int readInt = parcel.readInt();
        if (parcelContext.containsKey(readInt)) {
            if (parcelContext.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PriceSteps) parcelContext.get(readInt);
        }
        // The new instance is registered before its lists are read, then stored again under the id
        // from the parcel at the end.
        int nextId = parcelContext.reserve();
        PriceSteps priceSteps = new PriceSteps();
        parcelContext.put(nextId, priceSteps);
        priceSteps.buyPrice = parcel.readDouble();
        priceSteps.floorPrice = parcel.readDouble();
        priceSteps.ceilPrice = parcel.readDouble();
        priceSteps.sellPrice = parcel.readDouble();
        // Each list is an int count followed by that many elements; -1 stands for a null list,
        // which is restored as null rather than empty.
        int readInt2 = parcel.readInt();
        List arrayList;
        if (readInt2 < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(readInt2);
            for (int i = 0; i < readInt2; i++) {
                arrayList.add(PriceStep$$Parcelable.read(parcel, parcelContext));
            }
        }
        priceSteps.priceStepList = arrayList;
        readInt2 = parcel.readInt();
        if (readInt2 < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(readInt2);
            for (int i2 = 0; i2 < readInt2; i2++) {
                arrayList.add(TradePrice$$Parcelable.read(parcel, parcelContext));
            }
        }
        priceSteps.tradePriceList = arrayList;
        priceSteps.middlePrice = parcel.readDouble();
        priceSteps.dailyPercentage = parcel.readDouble();
        readInt2 = parcel.readInt();
        if (readInt2 < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(readInt2);
            for (int i3 = 0; i3 < readInt2; i3++) {
                arrayList.add(TradePrice$$Parcelable.read(parcel, parcelContext));
            }
        }
        priceSteps.tradePricePartialList = arrayList;
        priceSteps.priceStepsString = parcel.readString();
        priceSteps.digitCount = parcel.readInt();
        priceSteps.lastPrice = parcel.readDouble();
        priceSteps.minPriceStep = parcel.readDouble();
        parcelContext.put(readInt, priceSteps);
        return priceSteps;
    }

    /**
     * An object already written in this context costs only its id; otherwise put assigns a new id,
     * which is written before the fields.
     */
    public static void write(PriceSteps priceSteps, Parcel parcel, int i, IdentityCollection parcelContext) {
        int id = parcelContext.getKey(priceSteps);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(parcelContext.put(priceSteps));
        parcel.writeDouble(priceSteps.buyPrice);
        parcel.writeDouble(priceSteps.floorPrice);
        parcel.writeDouble(priceSteps.ceilPrice);
        parcel.writeDouble(priceSteps.sellPrice);
        // A null list is written as -1 so read can restore null; otherwise the size is written,
        // then each element through the same context.
        if (priceSteps.priceStepList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(priceSteps.priceStepList.size());
            for (PriceStep write : priceSteps.priceStepList) {
                PriceStep$$Parcelable.write(write, parcel, i, parcelContext);
            }
        }
        if (priceSteps.tradePriceList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(priceSteps.tradePriceList.size());
            for (TradePrice write2 : priceSteps.tradePriceList) {
                TradePrice$$Parcelable.write(write2, parcel, i, parcelContext);
            }
        }
        parcel.writeDouble(priceSteps.middlePrice);
        parcel.writeDouble(priceSteps.dailyPercentage);
        if (priceSteps.tradePricePartialList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(priceSteps.tradePricePartialList.size());
            for (TradePrice write22 : priceSteps.tradePricePartialList) {
                TradePrice$$Parcelable.write(write22, parcel, i, parcelContext);
            }
        }
        parcel.writeString(priceSteps.priceStepsString);
        parcel.writeInt(priceSteps.digitCount);
        parcel.writeDouble(priceSteps.lastPrice);
        parcel.writeDouble(priceSteps.minPriceStep);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public PriceSteps getParcel() {
        return this.priceSteps$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each top-level write uses a new context, so shared references are only folded within
        // this one parcel.
        write(this.priceSteps$$0, parcel, i, new IdentityCollection());
    }
}

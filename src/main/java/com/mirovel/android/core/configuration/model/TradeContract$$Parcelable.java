/*
 * Converts a TradeContract to and from an Android Parcel through Parceler's ParcelWrapper
 * contract, so contracts can travel in Intents and Bundles. writeToParcel and CREATOR both call
 * the static write and read methods with a new IdentityCollection. That collection maps each
 * object instance to an integer identity, so an object already written is sent as its identity
 * alone and comes back as the same shared instance. read must consume values in exactly the order
 * write produces them, because a Parcel holds no field names.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class TradeContract$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.TradeContract> {
    /**
     * Each unparcel starts from an empty IdentityCollection, so instance sharing is tracked only
     * within one parcel and never across separate Intents or Bundles.
     */
    public static final Parcelable.Creator<TradeContract$$Parcelable> CREATOR = new Parcelable.Creator<TradeContract$$Parcelable>() {
        @Override
        public TradeContract$$Parcelable createFromParcel(Parcel parcel) {
            return new TradeContract$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TradeContract$$Parcelable[] newArray(int size) {
            return new TradeContract$$Parcelable[size];
        }
    };
    private com.mirovel.android.core.configuration.model.TradeContract tradeContract;

    public TradeContract$$Parcelable(com.mirovel.android.core.configuration.model.TradeContract tradeContract) {
        this.tradeContract = tradeContract;
    }

    /**
     * Returns the instance cached under the leading identity when there is one; otherwise builds a
     * new contract and fills it field by field from the parcel.
     */
    public static com.mirovel.android.core.configuration.model.TradeContract read(Parcel parcel, IdentityCollection context) {
        com.mirovel.android.core.configuration.model.TradeContract tradeContract;
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            // A key that is still only reserved means this identity is partly built and is being
            // asked for again from inside its own construction, which cannot be resolved, so
            // reading stops.
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.configuration.model.TradeContract) context.get(identity);
        }
        // The new instance is stored under the reservation before any field is read, so a nested
        // reference to this identity resolves to this object instead of tripping the loop check.
        int reservation = context.reserve();
        tradeContract = new com.mirovel.android.core.configuration.model.TradeContract();
        context.put(reservation, tradeContract);
        // Booleans travel as ints, with 1 meaning true and 0 false. The order of every read below
        // must match write line for line; moving or adding one field on a single side shifts every
        // later value.
        tradeContract.isFreeMargin = parcel.readInt() == 1;
        tradeContract.cashOrPhysical = parcel.readString();
        tradeContract.futureOpsiyonType = parcel.readString();
        tradeContract.expireDate = (app.util.date.LocalizedDate) parcel.readParcelable(com.mirovel.android.core.configuration.model.TradeContract$$Parcelable.class.getClassLoader());
        tradeContract.type = parcel.readString();
        tradeContract.putCall = parcel.readString();
        // Nullable numbers carry a marker int first, where a negative value means null. For
        // example, a strike price of 2.5 is written as 1 followed by 2.5, and a null one as -1
        // with no double after it.
        tradeContract.strikePrice = (Double) (parcel.readInt() < 0 ? null : parcel.readDouble());
        tradeContract.code = parcel.readString();
        tradeContract.riskLevel = parcel.readString();
        tradeContract.historicalCode = parcel.readString();
        tradeContract.groupId = parcel.readString();
        tradeContract.description = parcel.readString();
        tradeContract.serialCode = parcel.readString();
        tradeContract.searchDescription = parcel.readString();
        tradeContract.issuer = parcel.readString();
        tradeContract.cloudCode = parcel.readString();
        tradeContract.displayDesc = parcel.readString();
        tradeContract.marketCode = parcel.readString();
        tradeContract.fcmNewsAlarmCode = parcel.readString();
        tradeContract.mobileCode = parcel.readString();
        tradeContract.displayCode = parcel.readString();
        tradeContract.symbolLastPrice = parcel.readString();
        tradeContract.symbolDailyDifferencePercentage = parcel.readString();
        tradeContract.searchCode = parcel.readString();
        tradeContract.searchDisplayCode = parcel.readString();
        tradeContract.putOrCall = parcel.readString();
        tradeContract.underlyingSecurity = parcel.readString();
        tradeContract.continuousCode = parcel.readString();
        tradeContract.priceAlarmCode = parcel.readString();
        tradeContract.searchDisplayDescription = parcel.readString();
        // The digit count uses the same marker scheme: -1 alone for null, or 1 followed by the
        // value.
        tradeContract.digitCount = (Integer) (parcel.readInt() < 0 ? null : parcel.readInt());
        tradeContract.searchMarketId = parcel.readString();
        tradeContract.board = parcel.readString();
        tradeContract.underlyingCloudCode = parcel.readString();
        tradeContract.newsAlarmCode = parcel.readString();
        // Also registers the finished object under the identity read from the stream, so later
        // references to that identity in the same parcel get this instance.
        context.put(identity, tradeContract);
        return tradeContract;
    }

    /**
     * Writes the contract's identity first, then every field in the fixed order that read expects.
     */
    public static void write(com.mirovel.android.core.configuration.model.TradeContract tradeContract, Parcel parcel, int flags, IdentityCollection context) {
        int identity = context.getKey(tradeContract);
        // getKey returns -1 for an instance not yet seen in this parcel. For a repeat, only its
        // identity is written and the reader hands back the earlier object.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Registers the instance before its fields are written, so a later reference to it in
            // the same parcel is written as this identity alone.
            identity = context.put(tradeContract);
            parcel.writeInt(identity);
            parcel.writeInt(tradeContract.isFreeMargin ? 1 : 0);
            parcel.writeString(tradeContract.cashOrPhysical);
            parcel.writeString(tradeContract.futureOpsiyonType);
            parcel.writeParcelable(tradeContract.expireDate, flags);
            parcel.writeString(tradeContract.type);
            parcel.writeString(tradeContract.putCall);
            // A null strike price is written as -1 with no payload, which read turns back into
            // null.
            if (tradeContract.strikePrice == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(tradeContract.strikePrice.doubleValue());
            }
            parcel.writeString(tradeContract.code);
            parcel.writeString(tradeContract.riskLevel);
            parcel.writeString(tradeContract.historicalCode);
            parcel.writeString(tradeContract.groupId);
            parcel.writeString(tradeContract.description);
            parcel.writeString(tradeContract.serialCode);
            parcel.writeString(tradeContract.searchDescription);
            parcel.writeString(tradeContract.issuer);
            parcel.writeString(tradeContract.cloudCode);
            parcel.writeString(tradeContract.displayDesc);
            parcel.writeString(tradeContract.marketCode);
            parcel.writeString(tradeContract.fcmNewsAlarmCode);
            parcel.writeString(tradeContract.mobileCode);
            parcel.writeString(tradeContract.displayCode);
            parcel.writeString(tradeContract.symbolLastPrice);
            parcel.writeString(tradeContract.symbolDailyDifferencePercentage);
            parcel.writeString(tradeContract.searchCode);
            parcel.writeString(tradeContract.searchDisplayCode);
            parcel.writeString(tradeContract.putOrCall);
            parcel.writeString(tradeContract.underlyingSecurity);
            parcel.writeString(tradeContract.continuousCode);
            parcel.writeString(tradeContract.priceAlarmCode);
            parcel.writeString(tradeContract.searchDisplayDescription);
            if (tradeContract.digitCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(tradeContract.digitCount.intValue());
            }
            parcel.writeString(tradeContract.searchMarketId);
            parcel.writeString(tradeContract.board);
            parcel.writeString(tradeContract.underlyingCloudCode);
            parcel.writeString(tradeContract.newsAlarmCode);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write uses a fresh identity map, matching the fresh map CREATOR uses when
        // reading.
        write(tradeContract, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.mirovel.android.core.configuration.model.TradeContract getParcel() {
        return tradeContract;
    }

}

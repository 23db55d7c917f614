/*
 * Copies a TradeStockDetail into an Android Parcel and back, using the Parceler runtime's wrapper
 * contract. The static write and read methods walk one fixed field sequence. They must stay in
 * lockstep: adding, removing or reordering a field in one without the other makes every later
 * value come from the wrong position. Within one top-level write or read, a single
 * IdentityCollection is shared. An instance already seen is then written as just its integer
 * identity and read back as the same object. Nested types are handed to their own write/read
 * methods with that same collection, and CREATOR and writeToParcel each start a fresh one.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel$$Parcelable;
import com.mirovel.android.core.modulestrade.model.PriceSteps$$Parcelable;
import com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable;

import app.util.date.LocalizedDate;
import logging.ChangeDirection;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class TradeStockDetail$$Parcelable
        implements Parcelable, ParcelWrapper<TradeStockDetail> {

    /**
     * The Android framework rebuilds the wrapper through this creator, and each parcel gets a new
     * IdentityCollection so identities from other parcels never match.
     */
    public static final Parcelable.Creator<TradeStockDetail$$Parcelable> CREATOR = new Parcelable.Creator<TradeStockDetail$$Parcelable>() {
        @Override
        public TradeStockDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new TradeStockDetail$$Parcelable(TradeStockDetail$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TradeStockDetail$$Parcelable[] newArray(int size) {
            return new TradeStockDetail$$Parcelable[size];
        }
    };
    /**
     * The wrapped model: getParcel returns it as is and writeToParcel serializes it.
     */
    private TradeStockDetail tradeStockDetail;

    public TradeStockDetail$$Parcelable(TradeStockDetail tradeStockDetail) {
        this.tradeStockDetail = tradeStockDetail;
    }

    /**
     * The identity int always comes first. If getKey finds the object already in identityMap (not
     * -1), only that int is written and all fields are skipped, so read returns the earlier
     * instance. For example, a detail written twice in one parcel costs a full record the first
     * time and a single int the second.
     */
    public static void write(TradeStockDetail tradeStockDetail, Parcel output, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(tradeStockDetail);
        if (identity != -1) {
            output.writeInt(identity);
        } else {
            identity = identityMap.put(tradeStockDetail);
            output.writeInt(identity);
            // This order is the wire format, and read consumes the values in exactly the same
            // sequence.
            output.writeDouble(tradeStockDetail.buyPrice);
            output.writeDouble(tradeStockDetail.floorPrice);
            output.writeDouble(tradeStockDetail.ceilPrice);
            output.writeString(tradeStockDetail.stockBistMarketCode);
            output.writeInt(tradeStockDetail.daysUntilExpire);
            // Booleans go out as 1 or 0; read treats only 1 as true.
            output.writeInt(tradeStockDetail.isPermitted ? 1 : 0);
            // A null list is written as length -1 so read can restore null rather than an empty
            // list; otherwise the size comes first, then each level, e.g. two levels give 2
            // followed by two level records.
            if (tradeStockDetail.seldaLixLevelList == null) {
                output.writeInt(-1);
            } else {
                output.writeInt(tradeStockDetail.seldaLixLevelList.size());
                for (SeldaLixLevel seldaLixLevel : tradeStockDetail.seldaLixLevelList) {
                    SeldaLixLevel$$Parcelable.write(seldaLixLevel, output, flags, identityMap);
                }
            }
            output.writeInt(tradeStockDetail.hasDepth ? 1 : 0);
            output.writeInt(tradeStockDetail.isInBist30 ? 1 : 0);
            output.writeDouble(tradeStockDetail.sellPrice);
            output.writeDouble(tradeStockDetail.dailyDifference);
            output.writeString(tradeStockDetail.stockMirovelMarketCode);
            // Nested objects use the same identityMap, so one TradePrice instance referenced from
            // several fields is written once and restored as one shared object.
            TradePrice$$Parcelable.write(tradeStockDetail.buyTradePrice, output, flags, identityMap);
            TradePrice$$Parcelable.write(tradeStockDetail.lastTradePrice, output, flags, identityMap);
            output.writeString(tradeStockDetail.lastUpdate);
            output.writeString(tradeStockDetail.warning);
            ModulePermission$$Parcelable.write(tradeStockDetail.depthPermission, output, flags, identityMap);
            output.writeString(tradeStockDetail.stockGroupType);
            output.writeInt(tradeStockDetail.depthSize);
            output.writeDouble(tradeStockDetail.dailyDifferencePercentage);
            TradePrice$$Parcelable.write(tradeStockDetail.sellTradePrice, output, flags, identityMap);
            PriceSteps$$Parcelable.write(tradeStockDetail.priceSteps, output, flags, identityMap);
            // The enum travels by constant name, and null travels as a null string; renaming a
            // constant makes read's valueOf fail on parcels written before the rename.
            ChangeDirection changeDirection = tradeStockDetail.dailyChangeDirection;
            output.writeString(changeDirection == null ? null : changeDirection.name());
            output.writeDouble(tradeStockDetail.lastPrice);
            output.writeInt(tradeStockDetail.isFreeMargin ? 1 : 0);
            // The date uses the platform Parcelable mechanism, and read loads its class through
            // this wrapper's class loader.
            output.writeParcelable(tradeStockDetail.expireDate, flags);
            output.writeString(tradeStockDetail.type);
            output.writeInt(tradeStockDetail.isGrossSettl ? 1 : 0);
            output.writeString(tradeStockDetail.putCall);
            // A nullable Double is written as marker -1 for null, or marker 1 followed by the
            // value; read only checks whether the marker is negative.
            if (tradeStockDetail.strikePrice == null) {
                output.writeInt(-1);
            } else {
                output.writeInt(1);
                output.writeDouble(tradeStockDetail.strikePrice.doubleValue());
            }
            output.writeString(tradeStockDetail.code);
            output.writeString(tradeStockDetail.riskLevel);
            output.writeString(tradeStockDetail.historicalCode);
            output.writeString(tradeStockDetail.groupId);
            output.writeString(tradeStockDetail.description);
            output.writeString(tradeStockDetail.serialCode);
            output.writeString(tradeStockDetail.searchDescription);
            output.writeString(tradeStockDetail.issuer);
            output.writeString(tradeStockDetail.cloudCode);
            output.writeString(tradeStockDetail.displayDesc);
            output.writeString(tradeStockDetail.marketCode);
            output.writeString(tradeStockDetail.fcmNewsAlarmCode);
            output.writeString(tradeStockDetail.mobileCode);
            output.writeString(tradeStockDetail.displayCode);
            output.writeString(tradeStockDetail.symbolLastPrice);
            output.writeString(tradeStockDetail.symbolDailyDifferencePercentage);
            output.writeString(tradeStockDetail.searchCode);
            output.writeString(tradeStockDetail.searchDisplayCode);
            output.writeString(tradeStockDetail.putOrCall);
            output.writeString(tradeStockDetail.underlyingSecurity);
            output.writeString(tradeStockDetail.continuousCode);
            output.writeString(tradeStockDetail.priceAlarmCode);
            output.writeString(tradeStockDetail.searchDisplayDescription);
            // digitCount uses the same marker-then-value scheme as strikePrice.
            if (tradeStockDetail.digitCount == null) {
                output.writeInt(-1);
            } else {
                output.writeInt(1);
                output.writeInt(tradeStockDetail.digitCount.intValue());
            }
            output.writeString(tradeStockDetail.searchMarketId);
            output.writeString(tradeStockDetail.board);
            output.writeString(tradeStockDetail.underlyingCloudCode);
            output.writeString(tradeStockDetail.newsAlarmCode);
        }
    }

    /**
     * A known identity returns the instance already built, which is how shared references and
     * back-references resolve. A known identity that is still only reserved means an instance loop
     * that cannot be resolved, so a ParcelerRuntimeException is thrown.
     */
    public static TradeStockDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TradeStockDetail) identityMap.get(identity);
        }
        // The empty instance is stored under a reservation before any field is read, so a nested
        // record that points back to this object resolves to it instead of recursing forever.
        int reservation = identityMap.reserve();
        TradeStockDetail tradeStockDetail = new TradeStockDetail();
        identityMap.put(reservation, tradeStockDetail);
        tradeStockDetail.buyPrice = parcel.readDouble();
        tradeStockDetail.floorPrice = parcel.readDouble();
        tradeStockDetail.ceilPrice = parcel.readDouble();
        tradeStockDetail.stockBistMarketCode = parcel.readString();
        tradeStockDetail.daysUntilExpire = parcel.readInt();
        tradeStockDetail.isPermitted = parcel.readInt() == 1;
        // Any negative count restores null, while 0 gives an empty list, matching write's -1
        // convention.
        int depthCount = parcel.readInt();
        ArrayList<SeldaLixLevel> depthList;
        if (depthCount < 0) {
            depthList = null;
        } else {
            depthList = new ArrayList<SeldaLixLevel>(depthCount);
            for (int i = 0; i < depthCount; i++) {
                SeldaLixLevel seldaLixLevel = SeldaLixLevel$$Parcelable.read(parcel, identityMap);
                depthList.add(seldaLixLevel);
            }
        }
        tradeStockDetail.seldaLixLevelList = depthList;
        tradeStockDetail.hasDepth = parcel.readInt() == 1;
        tradeStockDetail.isInBist30 = parcel.readInt() == 1;
        tradeStockDetail.sellPrice = parcel.readDouble();
        tradeStockDetail.dailyDifference = parcel.readDouble();
        tradeStockDetail.stockMirovelMarketCode = parcel.readString();
        tradeStockDetail.buyTradePrice = TradePrice$$Parcelable.read(parcel, identityMap);
        tradeStockDetail.lastTradePrice = TradePrice$$Parcelable.read(parcel, identityMap);
        tradeStockDetail.lastUpdate = parcel.readString();
        tradeStockDetail.warning = parcel.readString();
        tradeStockDetail.depthPermission = ModulePermission$$Parcelable.read(parcel, identityMap);
        tradeStockDetail.stockGroupType = parcel.readString();
        tradeStockDetail.depthSize = parcel.readInt();
        tradeStockDetail.dailyDifferencePercentage = parcel.readDouble();
        tradeStockDetail.sellTradePrice = TradePrice$$Parcelable.read(parcel, identityMap);
        tradeStockDetail.priceSteps = PriceSteps$$Parcelable.read(parcel, identityMap);
        String directionName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a current
        // ChangeDirection constant.
        tradeStockDetail.dailyChangeDirection = directionName == null ? null :
                Enum.valueOf(ChangeDirection.class, directionName);
        tradeStockDetail.lastPrice = parcel.readDouble();
        tradeStockDetail.isFreeMargin = parcel.readInt() == 1;
        // The cast follows write, which always stores a LocalizedDate or null here; null comes
        // back as null.
        tradeStockDetail.expireDate = (LocalizedDate) parcel.readParcelable(
                TradeStockDetail$$Parcelable.class.getClassLoader());
        tradeStockDetail.type = parcel.readString();
        tradeStockDetail.isGrossSettl = parcel.readInt() == 1;
        tradeStockDetail.putCall = parcel.readString();
        // The marker is read first. If it is negative the result is null and no double is
        // consumed, so the next read takes code; otherwise the double follows.
        tradeStockDetail.strikePrice = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        tradeStockDetail.code = parcel.readString();
        tradeStockDetail.riskLevel = parcel.readString();
        tradeStockDetail.historicalCode = parcel.readString();
        tradeStockDetail.groupId = parcel.readString();
        tradeStockDetail.description = parcel.readString();
        tradeStockDetail.serialCode = parcel.readString();
        tradeStockDetail.searchDescription = parcel.readString();
        tradeStockDetail.issuer = parcel.readString();
        tradeStockDetail.cloudCode = parcel.readString();
        tradeStockDetail.displayDesc = parcel.readString();
        tradeStockDetail.marketCode = parcel.readString();
        tradeStockDetail.fcmNewsAlarmCode = parcel.readString();
        tradeStockDetail.mobileCode = parcel.readString();
        tradeStockDetail.displayCode = parcel.readString();
        tradeStockDetail.symbolLastPrice = parcel.readString();
        tradeStockDetail.symbolDailyDifferencePercentage = parcel.readString();
        tradeStockDetail.searchCode = parcel.readString();
        tradeStockDetail.searchDisplayCode = parcel.readString();
        tradeStockDetail.putOrCall = parcel.readString();
        tradeStockDetail.underlyingSecurity = parcel.readString();
        tradeStockDetail.continuousCode = parcel.readString();
        tradeStockDetail.priceAlarmCode = parcel.readString();
        tradeStockDetail.searchDisplayDescription = parcel.readString();
        // digitCount uses the same marker rule as strikePrice: a negative marker means null and
        // the int value is not present.
        tradeStockDetail.digitCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        tradeStockDetail.searchMarketId = parcel.readString();
        tradeStockDetail.board = parcel.readString();
        tradeStockDetail.underlyingCloudCode = parcel.readString();
        tradeStockDetail.newsAlarmCode = parcel.readString();
        // The instance is also recorded under the identity read from the stream, so later
        // occurrences of that identity in this parcel map to it.
        identityMap.put(identity, tradeStockDetail);
        return tradeStockDetail;
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Like CREATOR, each top-level write starts its own identity collection, so identities
        // restart for every parcel.
        write(tradeStockDetail, parcel, flags, new IdentityCollection());
    }

    @Override
    public TradeStockDetail getParcel() {
        return tradeStockDetail;
    }
}

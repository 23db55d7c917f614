/*
 * Wraps a Symbol so Android can move it through a Parcel, using Parceler's IdentityCollection to
 * track which instances a parcel already holds. write emits an identity int and then every field
 * in a fixed order, and read must consume them in exactly that order. If a new field is added to
 * write but not at the same position in read, every later read picks up the wrong value. An
 * instance that was already written is sent as its identity alone, and read resolves it from the
 * map instead of building a new one.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Symbol$$Parcelable
implements Parcelable, ParcelWrapper<Symbol> {
    /**
     * Each createFromParcel starts with an empty IdentityCollection, so shared instances are only
     * matched within a single top-level parcel.
     */
    public static final Parcelable.Creator<Symbol$$Parcelable> CREATOR = new Parcelable.Creator<Symbol$$Parcelable>() {
        @Override
        public Symbol$$Parcelable createFromParcel(Parcel parcel) {
            return new Symbol$$Parcelable(Symbol$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Symbol$$Parcelable[] newArray(int size) {
            return new Symbol$$Parcelable[size];
        }
    };
    /**
     * The wrapped symbol, returned unchanged by getParcel and serialized by writeToParcel.
     */
    private Symbol symbol;

    public Symbol$$Parcelable(Symbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Returns the instance already registered for the identity when there is one. A reserved
     * identity means that instance is still being built further up the stack, so it cannot be
     * returned and read throws instead.
     */
    public static Symbol read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Symbol) identityMap.get(identity);
        }
        // The half-built symbol is registered under a reservation before its fields are read, and
        // is moved to its real identity only after the last field.
        int reservation = identityMap.reserve();
        Symbol symbol = new Symbol();
        identityMap.put(reservation, symbol);
        symbol.code = parcel.readString();
        symbol.riskLevel = parcel.readString();
        symbol.historicalCode = parcel.readString();
        symbol.groupId = parcel.readString();
        symbol.description = parcel.readString();
        symbol.serialCode = parcel.readString();
        symbol.searchDescription = parcel.readString();
        symbol.issuer = parcel.readString();
        symbol.cloudCode = parcel.readString();
        symbol.displayDesc = parcel.readString();
        symbol.marketCode = parcel.readString();
        symbol.fcmNewsAlarmCode = parcel.readString();
        symbol.mobileCode = parcel.readString();
        symbol.displayCode = parcel.readString();
        symbol.symbolLastPrice = parcel.readString();
        symbol.symbolDailyDifferencePercentage = parcel.readString();
        symbol.searchCode = parcel.readString();
        symbol.searchDisplayCode = parcel.readString();
        symbol.putOrCall = parcel.readString();
        symbol.underlyingSecurity = parcel.readString();
        symbol.continuousCode = parcel.readString();
        symbol.priceAlarmCode = parcel.readString();
        symbol.searchDisplayDescription = parcel.readString();
        // The first int is the null flag that write emits: -1 means null, so no second int is
        // read. Otherwise the second int is the value, so a count of 2 arrives as 1, 2.
        symbol.digitCount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        symbol.searchMarketId = parcel.readString();
        symbol.board = parcel.readString();
        symbol.underlyingCloudCode = parcel.readString();
        symbol.newsAlarmCode = parcel.readString();
        // Registering under the written identity lets later references to the same identity in
        // this parcel resolve to this object.
        identityMap.put(identity, symbol);
        return symbol;
    }

    /**
     * getKey returns -1 for an instance not yet written in this parcel. For such an instance, put
     * assigns a new identity, which is written ahead of the fields.
     */
    public static void write(Symbol symbol, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(symbol);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The fields follow in the same order read consumes them; digitCount is the only
        // non-string field.
        parcel.writeInt(identityMap.put(symbol));
        parcel.writeString(symbol.code);
        parcel.writeString(symbol.riskLevel);
        parcel.writeString(symbol.historicalCode);
        parcel.writeString(symbol.groupId);
        parcel.writeString(symbol.description);
        parcel.writeString(symbol.serialCode);
        parcel.writeString(symbol.searchDescription);
        parcel.writeString(symbol.issuer);
        parcel.writeString(symbol.cloudCode);
        parcel.writeString(symbol.displayDesc);
        parcel.writeString(symbol.marketCode);
        parcel.writeString(symbol.fcmNewsAlarmCode);
        parcel.writeString(symbol.mobileCode);
        parcel.writeString(symbol.displayCode);
        parcel.writeString(symbol.symbolLastPrice);
        parcel.writeString(symbol.symbolDailyDifferencePercentage);
        parcel.writeString(symbol.searchCode);
        parcel.writeString(symbol.searchDisplayCode);
        parcel.writeString(symbol.putOrCall);
        parcel.writeString(symbol.underlyingSecurity);
        parcel.writeString(symbol.continuousCode);
        parcel.writeString(symbol.priceAlarmCode);
        parcel.writeString(symbol.searchDisplayDescription);
        // A null Integer cannot be written with writeInt, so a -1 flag marks null, and 1 is
        // followed by the value.
        if (symbol.digitCount == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(symbol.digitCount.intValue());
        }
        parcel.writeString(symbol.searchMarketId);
        parcel.writeString(symbol.board);
        parcel.writeString(symbol.underlyingCloudCode);
        parcel.writeString(symbol.newsAlarmCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Symbol getParcel() {
        return this.symbol;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call means each writeToParcel produces a self-contained
        // parcel.
        Symbol$$Parcelable.write(this.symbol, parcel, flags, new IdentityCollection());
    }
}

/*
 * Flattens a TradeContractDetail into an Android Parcel and rebuilds it from one. It uses
 * Parceler's IdentityCollection so that an instance reached more than once in a pass is written in
 * full once and later referenced only by its integer key. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection and pass it to the static write and read methods, which share it with
 * the helpers for levels, trade prices, price steps and the depth permission. The parcel carries
 * no field names, so read must consume fields in exactly the order write emits them. Adding,
 * removing or reordering a field in only one of the two methods shifts every later value.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel$$Parcelable;
import com.mirovel.android.core.modulestrade.model.PriceSteps$$Parcelable;
import com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable;

import logging.ChangeDirection;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

/**
 * Wraps one TradeContractDetail so it can travel through Parcelable APIs; getParcel hands back the
 * same instance the constructor received.
 */
public class TradeContractDetail$$Parcelable implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.TradeContractDetail> {

	private TradeContractDetail tradeContractDetail$$0;

	public TradeContractDetail$$Parcelable(TradeContractDetail tradeContractDetail$$2) {
		tradeContractDetail$$0 = tradeContractDetail$$2;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$2, int flags) {
		// A new IdentityCollection per top-level write means identity keys only have meaning
		// within this one parcel.
		write(tradeContractDetail$$0, parcel$$2, flags, new IdentityCollection());
	}

	/**
	 * Writes either a back-reference or a full record. The first time an instance is seen, put
	 * assigns it a key, which is written first and followed by every field. A later occurrence of
	 * the same instance in this pass writes only that key.
	 */
	public static void write(TradeContractDetail tradeContractDetail$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
		int identity$$1 = parcelContext$$1.getKey(tradeContractDetail$$1);
		if (identity$$1 != -1) {
			parcel$$3.writeInt(identity$$1);
		} else {
			parcel$$3.writeInt(parcelContext$$1.put(tradeContractDetail$$1));
			parcel$$3.writeDouble(tradeContractDetail$$1.buyPrice);
			parcel$$3.writeDouble(tradeContractDetail$$1.floorPrice);
			parcel$$3.writeDouble(tradeContractDetail$$1.ceilPrice);
			parcel$$3.writeString(tradeContractDetail$$1.cashOrPhysical);
			// Booleans travel as 1 or 0, and read treats exactly 1 as true.
			parcel$$3.writeInt(tradeContractDetail$$1.isPermitted ? 1 : 0);
			// A null list is written as size -1 so read can tell it apart from an empty list (size
			// 0); a two-level list writes 2 followed by two level records.
			if (tradeContractDetail$$1.seldaLixLevelList == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(tradeContractDetail$$1.seldaLixLevelList.size());
				for (SeldaLixLevel seldaLixLevel : tradeContractDetail$$1.seldaLixLevelList) {
					SeldaLixLevel$$Parcelable.write(seldaLixLevel, parcel$$3, flags, parcelContext$$1);
				}
			}
			parcel$$3.writeInt(tradeContractDetail$$1.hasDepth ? 1 : 0);
			parcel$$3.writeDouble(tradeContractDetail$$1.sellPrice);
			parcel$$3.writeDouble(tradeContractDetail$$1.dailyDifference);
			// Nested objects share parcelContext, so a TradePrice instance referenced by several
			// fields is written once, and the later fields carry only its key.
			TradePrice$$Parcelable.write(tradeContractDetail$$1.buyTradePrice, parcel$$3, flags, parcelContext$$1);
			TradePrice$$Parcelable.write(tradeContractDetail$$1.lastTradePrice, parcel$$3, flags, parcelContext$$1);
			parcel$$3.writeString(tradeContractDetail$$1.lastUpdate);
			parcel$$3.writeString(tradeContractDetail$$1.warning);
			ModulePermission$$Parcelable.write(tradeContractDetail$$1.depthPermission, parcel$$3, flags, parcelContext$$1);
			parcel$$3.writeInt(tradeContractDetail$$1.depthSize);
			parcel$$3.writeDouble(tradeContractDetail$$1.dailyDifferencePercentage);
			TradePrice$$Parcelable.write(tradeContractDetail$$1.sellTradePrice, parcel$$3, flags, parcelContext$$1);
			PriceSteps$$Parcelable.write(tradeContractDetail$$1.priceSteps, parcel$$3, flags, parcelContext$$1);
			// The enum travels by its constant name, so renaming a ChangeDirection constant makes
			// parcels written before the rename unreadable; a null direction is written as a null
			// string.
			parcel$$3.writeString(tradeContractDetail$$1.dailyChangeDirection == null ? null : tradeContractDetail$$1.dailyChangeDirection.name());
			parcel$$3.writeDouble(tradeContractDetail$$1.lastPrice);
			parcel$$3.writeInt(tradeContractDetail$$1.isFreeMargin ? 1 : 0);
			// TradeContract's own cashOrPhysical field, hidden in TradeContractDetail
			parcel$$3.writeString(((TradeContract) tradeContractDetail$$1).cashOrPhysical);
			parcel$$3.writeString(tradeContractDetail$$1.futureOpsiyonType);
			// expireDate goes through the platform Parcelable mechanism rather than the shared
			// identity context, so repeated instances of it are not collapsed into keys.
			parcel$$3.writeParcelable(tradeContractDetail$$1.expireDate, flags);
			parcel$$3.writeString(tradeContractDetail$$1.type);
			parcel$$3.writeString(tradeContractDetail$$1.putCall);
			// Boxed numbers use a marker int: -1 for null, otherwise 1 followed by the value, so a
			// strikePrice of 12.5 is written as 1 then 12.5.
			if (tradeContractDetail$$1.strikePrice == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				parcel$$3.writeDouble(tradeContractDetail$$1.strikePrice);
			}
			parcel$$3.writeString(tradeContractDetail$$1.code);
			parcel$$3.writeString(tradeContractDetail$$1.riskLevel);
			parcel$$3.writeString(tradeContractDetail$$1.historicalCode);
			parcel$$3.writeString(tradeContractDetail$$1.groupId);
			parcel$$3.writeString(tradeContractDetail$$1.description);
			parcel$$3.writeString(tradeContractDetail$$1.serialCode);
			parcel$$3.writeString(tradeContractDetail$$1.searchDescription);
			parcel$$3.writeString(tradeContractDetail$$1.issuer);
			parcel$$3.writeString(tradeContractDetail$$1.cloudCode);
			parcel$$3.writeString(tradeContractDetail$$1.displayDesc);
			parcel$$3.writeString(tradeContractDetail$$1.marketCode);
			parcel$$3.writeString(tradeContractDetail$$1.fcmNewsAlarmCode);
			parcel$$3.writeString(tradeContractDetail$$1.mobileCode);
			parcel$$3.writeString(tradeContractDetail$$1.displayCode);
			parcel$$3.writeString(tradeContractDetail$$1.symbolLastPrice);
			parcel$$3.writeString(tradeContractDetail$$1.symbolDailyDifferencePercentage);
			parcel$$3.writeString(tradeContractDetail$$1.searchCode);
			parcel$$3.writeString(tradeContractDetail$$1.searchDisplayCode);
			parcel$$3.writeString(tradeContractDetail$$1.putOrCall);
			parcel$$3.writeString(tradeContractDetail$$1.underlyingSecurity);
			parcel$$3.writeString(tradeContractDetail$$1.continuousCode);
			parcel$$3.writeString(tradeContractDetail$$1.priceAlarmCode);
			parcel$$3.writeString(tradeContractDetail$$1.searchDisplayDescription);
			// digitCount uses the same -1 or 1 marker scheme as strikePrice, with the int value
			// following the 1.
			if (tradeContractDetail$$1.digitCount == null) {
				parcel$$3.writeInt(-1);
			} else {
				parcel$$3.writeInt(1);
				parcel$$3.writeInt(tradeContractDetail$$1.digitCount);
			}
			parcel$$3.writeString(tradeContractDetail$$1.searchMarketId);
			parcel$$3.writeString(tradeContractDetail$$1.board);
			parcel$$3.writeString(tradeContractDetail$$1.underlyingCloudCode);
			parcel$$3.writeString(tradeContractDetail$$1.newsAlarmCode);
		}
	}

	@SuppressWarnings("unchecked")
	public static TradeContractDetail read(Parcel parcel$$4, IdentityCollection parcelContext$$2) {
		int identity$$4 = parcel$$4.readInt();
		if (parcelContext$$2.containsKey(identity$$4)) {
			// A key that is reserved but not yet filled means that instance is still being built,
			// so no object can be returned for it and Parceler stops with an exception.
			if (parcelContext$$2.isReserved(identity$$4)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (TradeContractDetail) parcelContext$$2.get(identity$$4);
			}
		} else {
			// The new instance is registered before its fields are read, so nested records that
			// refer back to it resolve to this same object.
			int identity$$3 = parcelContext$$2.reserve();
			TradeContractDetail tradeContractDetail$$8;
			tradeContractDetail$$8 = new TradeContractDetail();
			parcelContext$$2.put(identity$$3, tradeContractDetail$$8);
			tradeContractDetail$$8.buyPrice = parcel$$4.readDouble();
			tradeContractDetail$$8.floorPrice = parcel$$4.readDouble();
			tradeContractDetail$$8.ceilPrice = parcel$$4.readDouble();
			tradeContractDetail$$8.cashOrPhysical = parcel$$4.readString();
			tradeContractDetail$$8.isPermitted = parcel$$4.readInt() == 1;
			int int$$1 = parcel$$4.readInt();
			// A negative count restores null, while zero gives an empty list and the loop body
			// never runs.
			tradeContractDetail$$8.seldaLixLevelList = int$$1 < 0 ? null : new ArrayList<SeldaLixLevel>(int$$1);
			for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
				tradeContractDetail$$8.seldaLixLevelList.add(SeldaLixLevel$$Parcelable.read(parcel$$4, parcelContext$$2));
			}
			tradeContractDetail$$8.hasDepth = parcel$$4.readInt() == 1;
			tradeContractDetail$$8.sellPrice = parcel$$4.readDouble();
			tradeContractDetail$$8.dailyDifference = parcel$$4.readDouble();
			tradeContractDetail$$8.buyTradePrice = TradePrice$$Parcelable.read(parcel$$4, parcelContext$$2);
			tradeContractDetail$$8.lastTradePrice = TradePrice$$Parcelable.read(parcel$$4, parcelContext$$2);
			tradeContractDetail$$8.lastUpdate = parcel$$4.readString();
			tradeContractDetail$$8.warning = parcel$$4.readString();
			tradeContractDetail$$8.depthPermission = ModulePermission$$Parcelable.read(parcel$$4, parcelContext$$2);
			tradeContractDetail$$8.depthSize = parcel$$4.readInt();
			tradeContractDetail$$8.dailyDifferencePercentage = parcel$$4.readDouble();
			tradeContractDetail$$8.sellTradePrice = TradePrice$$Parcelable.read(parcel$$4, parcelContext$$2);
			tradeContractDetail$$8.priceSteps = PriceSteps$$Parcelable.read(parcel$$4, parcelContext$$2);
			String string$$1 = parcel$$4.readString();
			// Enum.valueOf throws IllegalArgumentException if the stored name matches no
			// ChangeDirection constant.
			tradeContractDetail$$8.dailyChangeDirection = string$$1 == null ? null : Enum.valueOf(ChangeDirection.class, string$$1);
			tradeContractDetail$$8.lastPrice = parcel$$4.readDouble();
			tradeContractDetail$$8.isFreeMargin = parcel$$4.readInt() == 1;
			// TradeContract's own cashOrPhysical field, hidden in TradeContractDetail
			((TradeContract) tradeContractDetail$$8).cashOrPhysical = parcel$$4.readString();
			tradeContractDetail$$8.futureOpsiyonType = parcel$$4.readString();
			// The class loader of this wrapper is used to resolve the Parcelable class stored for
			// expireDate.
			tradeContractDetail$$8.expireDate = parcel$$4.readParcelable(TradeContractDetail$$Parcelable.class.getClassLoader());
			tradeContractDetail$$8.type = parcel$$4.readString();
			tradeContractDetail$$8.putCall = parcel$$4.readString();
			int int$$3 = parcel$$4.readInt();
			// A marker of -1 restores null; any other marker means a double follows.
			tradeContractDetail$$8.strikePrice = int$$3 < 0 ? null : (Double) parcel$$4.readDouble();
			tradeContractDetail$$8.code = parcel$$4.readString();
			tradeContractDetail$$8.riskLevel = parcel$$4.readString();
			tradeContractDetail$$8.historicalCode = parcel$$4.readString();
			tradeContractDetail$$8.groupId = parcel$$4.readString();
			tradeContractDetail$$8.description = parcel$$4.readString();
			tradeContractDetail$$8.serialCode = parcel$$4.readString();
			tradeContractDetail$$8.searchDescription = parcel$$4.readString();
			tradeContractDetail$$8.issuer = parcel$$4.readString();
			tradeContractDetail$$8.cloudCode = parcel$$4.readString();
			tradeContractDetail$$8.displayDesc = parcel$$4.readString();
			tradeContractDetail$$8.marketCode = parcel$$4.readString();
			tradeContractDetail$$8.fcmNewsAlarmCode = parcel$$4.readString();
			tradeContractDetail$$8.mobileCode = parcel$$4.readString();
			tradeContractDetail$$8.displayCode = parcel$$4.readString();
			tradeContractDetail$$8.symbolLastPrice = parcel$$4.readString();
			tradeContractDetail$$8.symbolDailyDifferencePercentage = parcel$$4.readString();
			tradeContractDetail$$8.searchCode = parcel$$4.readString();
			tradeContractDetail$$8.searchDisplayCode = parcel$$4.readString();
			tradeContractDetail$$8.putOrCall = parcel$$4.readString();
			tradeContractDetail$$8.underlyingSecurity = parcel$$4.readString();
			tradeContractDetail$$8.continuousCode = parcel$$4.readString();
			tradeContractDetail$$8.priceAlarmCode = parcel$$4.readString();
			tradeContractDetail$$8.searchDisplayDescription = parcel$$4.readString();
			int int$$5 = parcel$$4.readInt();
			// As with strikePrice, a negative marker restores null and otherwise the next int is
			// read.
			tradeContractDetail$$8.digitCount = int$$5 < 0 ? null : (Integer) parcel$$4.readInt();
			tradeContractDetail$$8.searchMarketId = parcel$$4.readString();
			tradeContractDetail$$8.board = parcel$$4.readString();
			tradeContractDetail$$8.underlyingCloudCode = parcel$$4.readString();
			tradeContractDetail$$8.newsAlarmCode = parcel$$4.readString();
			// The instance is also recorded under the key read from the parcel, so later
			// back-references carrying that key find it.
			parcelContext$$2.put(identity$$4, tradeContractDetail$$8);
			return tradeContractDetail$$8;
		}
	}

	@Override
	public com.mirovel.android.core.configuration.model.TradeContractDetail getParcel() {
		return tradeContractDetail$$0;
	}

	public static final Parcelable.Creator<TradeContractDetail$$Parcelable> CREATOR = new Parcelable.Creator<TradeContractDetail$$Parcelable>() {
		@Override
		public TradeContractDetail$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Each createFromParcel call starts its own IdentityCollection, matching the fresh one
			// that writeToParcel uses.
			return new TradeContractDetail$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public TradeContractDetail$$Parcelable[] newArray(int size) {
			return new TradeContractDetail$$Parcelable[size];
		}
	};
}

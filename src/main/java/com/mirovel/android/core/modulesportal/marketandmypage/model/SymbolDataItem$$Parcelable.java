/*
 * Carries a SymbolDataItem across an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * each start a fresh IdentityCollection and call the static write or read. Write emits an identity
 * integer and, on first sight, the item's own market fields followed by the inherited Symbol
 * fields. The Symbol fields are reached only through SymbolAccessors getters, and read restores
 * them with the matching setters. Booleans, enums, the map and the optional digit count each have
 * a small encoding described below. Read must consume exactly the sequence write produces, because
 * a Parcel carries no field names.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.SymbolAccessors;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SymbolDataItem$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem>
{

    /**
     * The wrapped item; getParcel returns it unchanged.
     */
    private com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem symbolDataItem$$0;

    public SymbolDataItem$$Parcelable(com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem symbolDataItem$$2) {
        symbolDataItem$$0 = symbolDataItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(symbolDataItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem symbolDataItem$$2, Parcel parcel$$2, int flags$$1, IdentityCollection context$$1) {
        // getKey gives -1 for an item not yet written under this context. Otherwise only the key
        // is written, and read answers it with the object it built the first time.
        int identity$$2 = context$$1 .getKey(symbolDataItem$$2);
        if (identity$$2 != -1) {
            parcel$$2.writeInt(identity$$2);
        } else {
            identity$$2 = context$$1 .put(symbolDataItem$$2);
            parcel$$2.writeInt(identity$$2);
            // From here the order of values is the wire format. Doubles, ints, floats and strings
            // are interleaved, and one value out of place on either side corrupts every later one.
            parcel$$2.writeDouble(symbolDataItem$$2.dailyChange);
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel$$2.writeInt(symbolDataItem$$2.isDelayed ? 1 : 0);
            parcel$$2.writeInt(symbolDataItem$$2.updateCount);
            parcel$$2.writeDouble(symbolDataItem$$2.last);
            parcel$$2.writeString(symbolDataItem$$2.dailyChangePercentageString);
            parcel$$2.writeInt(symbolDataItem$$2.isUpdated ? 1 : 0);
            parcel$$2.writeInt(symbolDataItem$$2.hasSignalData ? 1 : 0);
            // Both ChangeDirection fields travel as constant names, with a null string for null. A
            // parcel holding a name that ChangeDirection no longer has cannot be read back.
            if (symbolDataItem$$2.updateDirection == null) {
                parcel$$2.writeString(null);
            } else {
                parcel$$2.writeString(symbolDataItem$$2.updateDirection.name());
            }
            parcel$$2.writeInt(symbolDataItem$$2.priority);
            parcel$$2.writeString(symbolDataItem$$2.dailyChangeString);
            parcel$$2.writeInt(symbolDataItem$$2.isUpdateStatusChanged ? 1 : 0);
            // A count of -1 marks a null map. Otherwise the entry count is followed by a key and a
            // value string per entry, so a map with two entries writes 2, k1, v1, k2, v2.
            if (symbolDataItem$$2.dataMap == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(symbolDataItem$$2.dataMap.size());
                for (java.util.Map.Entry<String, String> entry$$2 : symbolDataItem$$2.dataMap.entrySet()) {
                    parcel$$2.writeString(entry$$2.getKey());
                    parcel$$2.writeString(entry$$2.getValue());
                }
            }
            parcel$$2.writeFloat(symbolDataItem$$2.percentageTier);
            parcel$$2.writeString(symbolDataItem$$2.lastUpdateDisplay);
            if (symbolDataItem$$2.dailyChangeDirection == null) {
                parcel$$2.writeString(null);
            } else {
                parcel$$2.writeString(symbolDataItem$$2.dailyChangeDirection.name());
            }
            parcel$$2.writeInt(symbolDataItem$$2.lastUpdateTime);
            parcel$$2.writeFloat(symbolDataItem$$2.percentageRate);
            // Symbol's fields, one string each, in the order the setters in read expect.
            parcel$$2.writeString(SymbolAccessors.getCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getRiskLevel(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getHistoricalCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getGroupId(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getDescription(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getSerialCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getSearchDescription(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getIssuer(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getCloudCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getDisplayDesc(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getMarketCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getFcmNewsAlarmCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getMobileCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getDisplayCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getSymbolLastPrice(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getSymbolDailyDifferencePercentage(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getSearchCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getSearchDisplayCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getPutOrCall(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getUnderlyingSecurity(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getContinuousCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getPriceAlarmCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getSearchDisplayDescription(symbolDataItem$$2));
            // The digit count is an Integer that may be null. Null writes only -1, and a value
            // writes 1 and then the number, so 3 becomes 1, 3.
            if (SymbolAccessors.getDigitCount(symbolDataItem$$2) == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(SymbolAccessors.getDigitCount(symbolDataItem$$2));
            }
            parcel$$2.writeString(SymbolAccessors.getSearchMarketId(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getBoard(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getUnderlyingCloudCode(symbolDataItem$$2));
            parcel$$2.writeString(SymbolAccessors.getNewsAlarmCode(symbolDataItem$$2));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem getParcel() {
        return symbolDataItem$$0;
    }

    public static final Parcelable.Creator<com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem$$Parcelable> CREATOR = new Creator<com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem$$Parcelable>() {
        @Override
        public com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Each top-level unparcel gets its own identity context, so keys never carry over
            // between parcels.
            return new com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem$$Parcelable[] newArray(int size) {
            return new com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem$$Parcelable[size];
        }
    };

    /**
     * The result is built by the protected no-argument constructor, whose defaults hold only until
     * each field is overwritten below.
     */
    public static com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem read(Parcel parcel$$3, IdentityCollection context$$3) {
        int identity$$0 = parcel$$3.readInt();
        // A repeated identity returns the instance built earlier in this context. A key that is
        // still only reserved points at an unfinished object, so reading stops with an exception.
        if (context$$3 .containsKey(identity$$0)) {
            if (context$$3 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem) context$$3 .get(identity$$0);
        }
        // The empty item is registered before its fields are read, so a reference to it met during
        // reading resolves to this same object.
        int identity$$1 = context$$3 .reserve();
        com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem symbolDataItem$$1 = new com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem();
        context$$3 .put(identity$$1, symbolDataItem$$1);
        symbolDataItem$$1.dailyChange = parcel$$3.readDouble();
        symbolDataItem$$1.isDelayed = 1 == parcel$$3.readInt();
        symbolDataItem$$1.updateCount = parcel$$3.readInt();
        symbolDataItem$$1.last = parcel$$3.readDouble();
        symbolDataItem$$1.dailyChangePercentageString = parcel$$3.readString();
        symbolDataItem$$1.isUpdated = 1 == parcel$$3.readInt();
        symbolDataItem$$1.hasSignalData = 1 == parcel$$3.readInt();
        String string$$9 = parcel$$3.readString();
        // A null name gives a null direction even though the constructor had set NEUTRAL.
        // Enum.valueOf throws IllegalArgumentException for a name ChangeDirection lacks.
        symbolDataItem$$1.updateDirection = string$$9 == null ? null : (logging.ChangeDirection) Enum.valueOf(logging.ChangeDirection.class, string$$9);
        symbolDataItem$$1.priority = parcel$$3.readInt();
        symbolDataItem$$1.dailyChangeString = parcel$$3.readString();
        symbolDataItem$$1.isUpdateStatusChanged = 1 == parcel$$3.readInt();
        int int$$13 = parcel$$3.readInt();
        java.util.HashMap<String, String> map$$2;
        // Any negative count yields null, which replaces the empty map the constructor created. A
        // count of 0 yields an empty map, so null and empty stay distinct across a parcel.
        if (int$$13 < 0) {
            map$$2 = null;
        } else {
            // The map is presized from the entry count through MapsUtil, then exactly that many
            // key and value pairs are read. A repeated key keeps the value read last.
            map$$2 = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$13));
            for (int i$$13 = 0; i$$13 < int$$13; i$$13++) {
                String string$$11 = parcel$$3.readString();
                String string$$12 = parcel$$3.readString();
                map$$2 .put(string$$11, string$$12);
            }
        }
        // Assigned whatever the branch produced, null included.
        symbolDataItem$$1.dataMap = map$$2;
        symbolDataItem$$1.percentageTier = parcel$$3.readFloat();
        symbolDataItem$$1.lastUpdateDisplay = parcel$$3.readString();
        String string$$14 = parcel$$3.readString();
        symbolDataItem$$1.dailyChangeDirection = string$$14 == null ? null : (logging.ChangeDirection) Enum.valueOf(logging.ChangeDirection.class, string$$14);
        symbolDataItem$$1.lastUpdateTime = parcel$$3.readInt();
        symbolDataItem$$1.percentageRate = parcel$$3.readFloat();
        // Inherited Symbol fields are set through SymbolAccessors, one string read per setter, in
        // the order write used.
        String string$$15 = parcel$$3.readString();
        SymbolAccessors.setCode(symbolDataItem$$1, string$$15);
        String string$$16 = parcel$$3.readString();
        SymbolAccessors.setRiskLevel(symbolDataItem$$1, string$$16);
        String string$$17 = parcel$$3.readString();
        SymbolAccessors.setHistoricalCode(symbolDataItem$$1, string$$17);
        String string$$18 = parcel$$3.readString();
        SymbolAccessors.setGroupId(symbolDataItem$$1, string$$18);
        String string$$19 = parcel$$3.readString();
        SymbolAccessors.setDescription(symbolDataItem$$1, string$$19);
        String string$$20 = parcel$$3.readString();
        SymbolAccessors.setSerialCode(symbolDataItem$$1, string$$20);
        String string$$21 = parcel$$3.readString();
        SymbolAccessors.setSearchDescription(symbolDataItem$$1, string$$21);
        String string$$22 = parcel$$3.readString();
        SymbolAccessors.setIssuer(symbolDataItem$$1, string$$22);
        String string$$23 = parcel$$3.readString();
        SymbolAccessors.setCloudCode(symbolDataItem$$1, string$$23);
        String string$$24 = parcel$$3.readString();
        SymbolAccessors.setDisplayDesc(symbolDataItem$$1, string$$24);
        String string$$25 = parcel$$3.readString();
        SymbolAccessors.setMarketCode(symbolDataItem$$1, string$$25);
        String string$$26 = parcel$$3.readString();
        SymbolAccessors.setFcmNewsAlarmCode(symbolDataItem$$1, string$$26);
        String string$$27 = parcel$$3.readString();
        SymbolAccessors.setMobileCode(symbolDataItem$$1, string$$27);
        String string$$28 = parcel$$3.readString();
        SymbolAccessors.setDisplayCode(symbolDataItem$$1, string$$28);
        String string$$29 = parcel$$3.readString();
        SymbolAccessors.setSymbolLastPrice(symbolDataItem$$1, string$$29);
        String string$$30 = parcel$$3.readString();
        SymbolAccessors.setSymbolDailyDifferencePercentage(symbolDataItem$$1, string$$30);
        String string$$31 = parcel$$3.readString();
        SymbolAccessors.setSearchCode(symbolDataItem$$1, string$$31);
        String string$$32 = parcel$$3.readString();
        SymbolAccessors.setSearchDisplayCode(symbolDataItem$$1, string$$32);
        String string$$33 = parcel$$3.readString();
        SymbolAccessors.setPutOrCall(symbolDataItem$$1, string$$33);
        String string$$34 = parcel$$3.readString();
        SymbolAccessors.setUnderlyingSecurity(symbolDataItem$$1, string$$34);
        String string$$35 = parcel$$3.readString();
        SymbolAccessors.setContinuousCode(symbolDataItem$$1, string$$35);
        String string$$36 = parcel$$3.readString();
        SymbolAccessors.setPriceAlarmCode(symbolDataItem$$1, string$$36);
        String string$$37 = parcel$$3.readString();
        SymbolAccessors.setSearchDisplayDescription(symbolDataItem$$1, string$$37);
        // Mirrors the digit count encoding: a marker of 0 or more means a value follows, so 1, 3
        // restores 3. A marker of -1 leaves the Integer null and reads no second int.
        Integer int$$14 = null;
        if (parcel$$3.readInt() >= 0) {
            int$$14 = parcel$$3.readInt();
        }
        SymbolAccessors.setDigitCount(symbolDataItem$$1, int$$14);
        String string$$38 = parcel$$3.readString();
        SymbolAccessors.setSearchMarketId(symbolDataItem$$1, string$$38);
        String string$$39 = parcel$$3.readString();
        SymbolAccessors.setBoard(symbolDataItem$$1, string$$39);
        String string$$40 = parcel$$3.readString();
        SymbolAccessors.setUnderlyingCloudCode(symbolDataItem$$1, string$$40);
        String string$$41 = parcel$$3.readString();
        SymbolAccessors.setNewsAlarmCode(symbolDataItem$$1, string$$41);
        // Maps the stream identity to the finished item so later back-references in this context
        // return it.
        context$$3 .put(identity$$0, symbolDataItem$$1);
        return symbolDataItem$$1;
    }
}

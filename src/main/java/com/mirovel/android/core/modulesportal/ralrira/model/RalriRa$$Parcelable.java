/*
 * Serializes a RalriRa into an Android Parcel and rebuilds it, following Parceler's ParcelWrapper
 * contract. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and
 * pass it to the static write and read. The same context is handed to the nested model writers, so
 * an instance met twice in the graph is written once and later referred to by its identity key.
 * write emits the object's own fields and then the Symbol fields through SymbolAccessors. read
 * consumes them in the same sequence into a new instance, with booleans as 1 or 0 ints and
 * nullable collections or Integers behind a count or marker int.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.ModulePermissionMap$$Parcelable;
import com.mirovel.android.core.configuration.model.SymbolAccessors;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;

/**
 * Writes and reads RalriRa field by field. write and read must visit fields in exactly the
 * same order and with the same encodings. Any mismatch shifts every later value.
 */
public class RalriRa$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.ralrira.model.RalriRa>
{

    /**
     * The wrapped instance, set once by the constructor and returned unchanged by getParcel.
     */
    private com.mirovel.android.core.modulesportal.ralrira.model.RalriRa ralriRa$$0;

    public RalriRa$$Parcelable(com.mirovel.android.core.modulesportal.ralrira.model.RalriRa ralriRa$$2) {
        ralriRa$$0 = ralriRa$$2;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write means identity keys are shared only within
        // this one object graph.
        write(ralriRa$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.modulesportal.ralrira.model.RalriRa ralriRa$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection parcelContext$$0) {
        // getKey returns -1 for an instance not yet written in this graph. Any other value is the
        // key the instance got on its first write.
        int identity$$0 = parcelContext$$0.getKey(ralriRa$$1);
        if (identity$$0 != -1) {
            // On a repeat occurrence only the key is written, and read returns the object already
            // rebuilt for it.
            parcel$$1.writeInt(identity$$0);
        } else {
            // On a first occurrence, put registers the instance and returns its new key. The key
            // is written ahead of the fields, so the reader meets a key it has not stored yet and
            // rebuilds the object.
            parcel$$1.writeInt(parcelContext$$0.put(ralriRa$$1));
            // Nested objects go through their own static write with the same context, so they
            // share this identity numbering.
            RalriRaBasicData$$Parcelable.write(ralriRa$$1.ralriRaBasicData, parcel$$1, flags, parcelContext$$0);
            if (ralriRa$$1.symbolNewsTypeList == null) {
                // -1 marks a null list, which keeps it distinct from an empty one that writes 0
                // and no items. For example, a list of two news types writes 2 followed by two
                // nested records.
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(ralriRa$$1.symbolNewsTypeList.size());
                for (SymbolNewsType symbolNewsTypeListitem : ralriRa$$1.symbolNewsTypeList) {
                    SymbolNewsType$$Parcelable.write(symbolNewsTypeListitem, parcel$$1, flags, parcelContext$$0);
                }
            }
            parcel$$1.writeString(ralriRa$$1.underlyingSecurityDesc);
            parcel$$1.writeString(ralriRa$$1.color);
            // Booleans are encoded as 1 or 0, and read turns any value other than 1 into false.
            parcel$$1.writeInt(ralriRa$$1.hasGraph ? 1 : 0);
            parcel$$1.writeInt(ralriRa$$1.showColor ? 1 : 0);
            parcel$$1.writeInt(ralriRa$$1.isRealTime ? 1 : 0);
            ModulePermissionMap$$Parcelable.write(ralriRa$$1.modulePermissionMap, parcel$$1, flags, parcelContext$$0);
            RalriRaData$$Parcelable.write(ralriRa$$1.belowGraphData, parcel$$1, flags, parcelContext$$0);
            parcel$$1.writeInt(ralriRa$$1.hasNews ? 1 : 0);
            parcel$$1.writeString(ralriRa$$1.licenseDesc);
            parcel$$1.writeInt(ralriRa$$1.isGraphDelayed ? 1 : 0);
            parcel$$1.writeInt(ralriRa$$1.hasAnalysis ? 1 : 0);
            parcel$$1.writeInt(ralriRa$$1.canAddNewsAlert ? 1 : 0);
            parcel$$1.writeString(ralriRa$$1.percentageDailyDifferenceLabel);
            if (ralriRa$$1.dataMap == null) {
                parcel$$1.writeInt(-1);
            } else {
                // Entries follow the count as key-then-value pairs in the map's iteration order.
                // For example, {"las":"12"} writes 1, "las", "12".
                parcel$$1.writeInt(ralriRa$$1.dataMap.size());
                for (java.util.Map.Entry<java.lang.String, java.lang.String> dataMapitem : ralriRa$$1.dataMap.entrySet()) {
                    parcel$$1.writeString(dataMapitem.getKey());
                    parcel$$1.writeString(dataMapitem.getValue());
                }
            }
            if (ralriRa$$1.ralriRaDataList == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(ralriRa$$1.ralriRaDataList.size());
                for (RalriRaData ralriRaDataListitem : ralriRa$$1.ralriRaDataList) {
                    RalriRaData$$Parcelable.write(ralriRaDataListitem, parcel$$1, flags, parcelContext$$0);
                }
            }
            // From here on the fields belong to the Symbol superclass and are reached through
            // SymbolAccessors getters. Their order must match the setters in read exactly.
            parcel$$1.writeString(SymbolAccessors.getCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getRiskLevel(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getHistoricalCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getGroupId(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getDescription(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getSerialCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getSearchDescription(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getIssuer(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getCloudCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getDisplayDesc(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getMarketCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getFcmNewsAlarmCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getMobileCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getDisplayCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getSymbolLastPrice(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getSymbolDailyDifferencePercentage(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getSearchCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getSearchDisplayCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getPutOrCall(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getUnderlyingSecurity(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getContinuousCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getPriceAlarmCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getSearchDisplayDescription(ralriRa$$1));
            // The nullable Integer digit count uses a marker: -1 for null, otherwise 1 followed by
            // the value, so a count of 2 writes 1 then 2. getDigitCount is called twice, and the
            // second result is unboxed for writeInt.
            if (SymbolAccessors.getDigitCount(ralriRa$$1) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(SymbolAccessors.getDigitCount(ralriRa$$1));
            }
            parcel$$1.writeString(SymbolAccessors.getSearchMarketId(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getBoard(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getUnderlyingCloudCode(ralriRa$$1));
            parcel$$1.writeString(SymbolAccessors.getNewsAlarmCode(ralriRa$$1));
        }
    }

    /**
     * Rebuilds a RalriRa from the current parcel position, consuming exactly what write produced.
     * When the leading key was already seen in this parcel, it returns the instance stored in the
     * context instead.
     */
    public static com.mirovel.android.core.modulesportal.ralrira.model.RalriRa read(android.os.Parcel parcel$$2, IdentityCollection parcelContext$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (parcelContext$$1.containsKey(identity$$1)) {
            // A key that is reserved but not yet filled points at an object still under
            // construction. It cannot be returned, so reading stops with an exception.
            if (parcelContext$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.mirovel.android.core.modulesportal.ralrira.model.RalriRa) parcelContext$$1.get(identity$$1));
        }
        // The empty instance is registered under a freshly reserved key before any field is read.
        // A nested record that refers back to this object therefore resolves to it instead of
        // rebuilding it.
        int identity$$2 = parcelContext$$1.reserve();
        com.mirovel.android.core.modulesportal.ralrira.model.RalriRa ralriRa$$3 = new com.mirovel.android.core.modulesportal.ralrira.model.RalriRa();
        parcelContext$$1.put(identity$$2, ralriRa$$3);
        ralriRa$$3.ralriRaBasicData = RalriRaBasicData$$Parcelable.read(parcel$$2, parcelContext$$1);
        // Any negative count is read as a null list, and 0 yields an empty ArrayList.
        int count$$0 = parcel$$2.readInt();
        if (count$$0 < 0) {
            ralriRa$$3.symbolNewsTypeList = null;
        } else {
            // Restored lists are plain ArrayLists sized to the count, not the synchronized
            // wrappers the JSON constructor creates.
            java.util.ArrayList<com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType> symbolNewsTypeList$$0 = new java.util.ArrayList<com.mirovel.android.core.modulesportal.ralrira.model.SymbolNewsType>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                symbolNewsTypeList$$0.add(SymbolNewsType$$Parcelable.read(parcel$$2, parcelContext$$1));
            }
            ralriRa$$3.symbolNewsTypeList = symbolNewsTypeList$$0;
        }
        ralriRa$$3.underlyingSecurityDesc = parcel$$2.readString();
        ralriRa$$3.color = parcel$$2.readString();
        // Only 1 reads as true, matching the 1/0 encoding in write.
        ralriRa$$3.hasGraph = parcel$$2.readInt() == 1;
        ralriRa$$3.showColor = parcel$$2.readInt() == 1;
        ralriRa$$3.isRealTime = parcel$$2.readInt() == 1;
        ralriRa$$3.modulePermissionMap = ModulePermissionMap$$Parcelable.read(parcel$$2, parcelContext$$1);
        ralriRa$$3.belowGraphData = RalriRaData$$Parcelable.read(parcel$$2, parcelContext$$1);
        ralriRa$$3.hasNews = parcel$$2.readInt() == 1;
        ralriRa$$3.licenseDesc = parcel$$2.readString();
        ralriRa$$3.isGraphDelayed = parcel$$2.readInt() == 1;
        ralriRa$$3.hasAnalysis = parcel$$2.readInt() == 1;
        ralriRa$$3.canAddNewsAlert = parcel$$2.readInt() == 1;
        ralriRa$$3.percentageDailyDifferenceLabel = parcel$$2.readString();
        int count$$1 = parcel$$2.readInt();
        if (count$$1 < 0) {
            ralriRa$$3.dataMap = null;
        } else {
            // MapsUtil sizes the HashMap from the entry count. The two readString arguments are
            // evaluated left to right, so the key is read before the value.
            java.util.HashMap<java.lang.String, java.lang.String> dataMap$$0 = new java.util.HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(count$$1));
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                dataMap$$0.put(parcel$$2.readString(), parcel$$2.readString());
            }
            ralriRa$$3.dataMap = dataMap$$0;
        }
        int count$$2 = parcel$$2.readInt();
        if (count$$2 < 0) {
            ralriRa$$3.ralriRaDataList = null;
        } else {
            java.util.ArrayList<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData> ralriRaDataList$$0 = new java.util.ArrayList<com.mirovel.android.core.modulesportal.ralrira.model.RalriRaData>(count$$2);
            for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
                ralriRaDataList$$0.add(RalriRaData$$Parcelable.read(parcel$$2, parcelContext$$1));
            }
            ralriRa$$3.ralriRaDataList = ralriRaDataList$$0;
        }
        // The Symbol superclass fields are set through SymbolAccessors in the same order write
        // read them.
        SymbolAccessors.setCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setRiskLevel(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setHistoricalCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setGroupId(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setDescription(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setSerialCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setSearchDescription(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setIssuer(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setCloudCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setDisplayDesc(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setMarketCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setFcmNewsAlarmCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setMobileCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setDisplayCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setSymbolLastPrice(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setSymbolDailyDifferencePercentage(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setSearchCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setSearchDisplayCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setPutOrCall(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setUnderlyingSecurity(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setContinuousCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setPriceAlarmCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setSearchDisplayDescription(ralriRa$$3, parcel$$2.readString());
        // This is the digit-count marker: a negative marker leaves the count null, and any other
        // marker is followed by the value. write only produces -1 or 1.
        int i1$$0 = parcel$$2.readInt();
        Integer i2$$0 = null;
        if (i1$$0 >= 0) {
            i2$$0 = parcel$$2.readInt();
        }
        SymbolAccessors.setDigitCount(ralriRa$$3, i2$$0);
        SymbolAccessors.setSearchMarketId(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setBoard(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setUnderlyingCloudCode(ralriRa$$3, parcel$$2.readString());
        SymbolAccessors.setNewsAlarmCode(ralriRa$$3, parcel$$2.readString());
        // The object is also stored under the key read from the parcel, which is how later repeat
        // keys in this parcel find it.
        parcelContext$$1.put(identity$$1, ralriRa$$3);
        return ralriRa$$3;
    }

    @Override
    public com.mirovel.android.core.modulesportal.ralrira.model.RalriRa getParcel() {
        return ralriRa$$0;
    }

    public static final Parcelable.Creator<RalriRa$$Parcelable> CREATOR = new Parcelable.Creator<RalriRa$$Parcelable>() {


        @Override
        public com.mirovel.android.core.modulesportal.ralrira.model.RalriRa$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Each top-level unparcel gets its own IdentityCollection, mirroring writeToParcel.
            return new com.mirovel.android.core.modulesportal.ralrira.model.RalriRa$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.mirovel.android.core.modulesportal.ralrira.model.RalriRa$$Parcelable[] newArray(int size) {
            return new com.mirovel.android.core.modulesportal.ralrira.model.RalriRa$$Parcelable[size];
        }
    };
}

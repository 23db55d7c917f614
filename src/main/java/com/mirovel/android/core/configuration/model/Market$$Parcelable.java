/*
 * Copies a Market, including its whole tree of sub-markets, into an Android Parcel and rebuilds it
 * from one. write() and read() must handle the same fields in the same order. Both take an
 * org.parceler IdentityCollection that is passed down through the recursive calls. With it, a
 * Market instance met a second time is written as its identity int alone. On reading, that
 * identity resolves back to the Market built the first time.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Market$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.Market>
{

    /**
     * Each createFromParcel starts a new IdentityCollection, so identities are only shared within
     * one parcelled tree.
     */
    public static final Parcelable.Creator<Market$$Parcelable> CREATOR = new Creator<Market$$Parcelable>() {

        @Override
        public Market$$Parcelable createFromParcel(Parcel parcel) {
            return new Market$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Market$$Parcelable[] newArray(int size) {
            return new Market$$Parcelable[size];
        }

    };
    /**
     * The wrapped Market; writeToParcel serializes it and getParcel returns it unchanged.
     */
    private com.mirovel.android.core.configuration.model.Market market;

    public Market$$Parcelable(com.mirovel.android.core.configuration.model.Market market) {
        this.market = market;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(market, parcel, flags, new IdentityCollection());
    }

    /**
     * Field order is: identity int, textId, sub-market count (or -1), each sub-market, showInList,
     * name, showDesc, shortDesc, id, overrideSymbols, longDesc; read() consumes exactly this
     * sequence.
     */
    public static void write(com.mirovel.android.core.configuration.model.Market market, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance written before is referenced only by its identity
        int existingId = parcelContext.getKey(market);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        parcel.writeInt(parcelContext.put(market));
        java.lang.String textId = market.getTextId();
        parcel.writeString(textId);
        java.util.List<com.mirovel.android.core.configuration.model.Market> subMarketList = market.getSubMarketList();
        // A -1 count marks a null list, so read() can tell null from an empty list, which is
        // written as 0.
        if (subMarketList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(subMarketList.size());
            java.util.Iterator<com.mirovel.android.core.configuration.model.Market> iterator = subMarketList.iterator();
            while (iterator.hasNext()) {
                com.mirovel.android.core.configuration.model.Market subMarket = ((com.mirovel.android.core.configuration.model.Market) iterator.next());
                // Passing the same parcelContext down means a sub-market listed twice is written
                // once; the second entry is only its identity int.
                Market$$Parcelable.write(subMarket, parcel, flags, parcelContext);
            }

        }
        // Booleans travel as ints, 1 for true and 0 for false.
        int showInList = market.isShowInList() ? 1 : 0;
        parcel.writeInt(showInList);
        String name = market.getName();
        parcel.writeString(name);
        int showDesc = market.isShowDesc() ? 1 : 0;
        parcel.writeInt(showDesc);
        String shortDesc = market.getShortDesc();
        parcel.writeString(shortDesc);
        java.lang.String id = market.getId();
        parcel.writeString(id);
        int overrideSymbols = market.isOverrideSymbols() ? 1 : 0;
        parcel.writeInt(overrideSymbols);
        java.lang.String longDesc = market.getLongDesc();
        parcel.writeString(longDesc);
    }

    /**
     * Reads the identity first; a known identity returns the already built instance, otherwise a
     * new Market is filled field by field in write() order.
     */
    public static com.mirovel.android.core.configuration.model.Market read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // An identity seen before resolves to the instance already read
        if (parcelContext.containsKey(identity)) {
            // An identity that is still only reserved would mean a cycle while building, which
            // this reader cannot resolve, so it throws ParcelerRuntimeException.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.mirovel.android.core.configuration.model.Market) parcelContext.get(identity));
        }
        // The new Market is registered before its fields are read, so nested reads that meet an
        // earlier identity can find it.
        int reservedId = parcelContext.reserve();
        Market market = new Market();
        parcelContext.put(reservedId, market);
        java.lang.String textId = parcel.readString();
        market.textId = textId ;
        int size = parcel.readInt();
        java.util.List<com.mirovel.android.core.configuration.model.Market> subMarketList;
        // A negative count is the null marker written by write(); for example, -1 leaves
        // subMarketList null rather than empty.
        if (size < 0) {
            subMarketList = null;
        } else {
            subMarketList = new ArrayList<com.mirovel.android.core.configuration.model.Market>(size);
            for (int i = 0; i < size; i++) {
                com.mirovel.android.core.configuration.model.Market subMarket = (com.mirovel.android.core.configuration.model.Market)read(parcel, parcelContext);
                subMarketList.add(subMarket);
            }
        }
        market.subMarketList = subMarketList ;
        // Any int other than 1 reads as false.
        boolean showInList = parcel.readInt() == 1;
        market.showInList = showInList ;
        String name = parcel.readString();
        market.name = name ;
        boolean showDesc = parcel.readInt() == 1;
        market.showDesc = showDesc ;
        String shortDesc = parcel.readString();
        market.shortDesc = shortDesc ;
        java.lang.String id = parcel.readString();
        market.id = id ;
        boolean overrideSymbols = parcel.readInt() == 1;
        market.overrideSymbols = overrideSymbols ;
        java.lang.String longDesc = parcel.readString();
        market.longDesc = longDesc ;
        // Registers the finished instance under the identity read from the parcel, so later
        // references to that identity return this object.
        parcelContext.put(identity, market);
        return market;
    }

    @Override
    public com.mirovel.android.core.configuration.model.Market getParcel() {
        return market;
    }

}

/*
 * Flattens an AlbeTiaResponseType into an Android Parcel and back, using the same
 * IdentityCollection token scheme as the response wrapper so that one instance seen twice in a
 * pass is written once. After its token, write stores the LoginStatus by constant name, or null,
 * and then the integer key; read reverses this in the same order. The outer response wrapper calls
 * write and read directly with its own context so that the nested type shares its token sequence.
 */
package com.mirovel.android.core.modulestrade.login.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AlbeTiaResponseType$$Parcelable implements Parcelable, ParcelWrapper<AlbeTiaResponseType> {

    private AlbeTiaResponseType albeTiaResponseType$$0;

    public AlbeTiaResponseType$$Parcelable(AlbeTiaResponseType albeTiaResponseType$$2) {
        albeTiaResponseType$$0 = albeTiaResponseType$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(albeTiaResponseType$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(AlbeTiaResponseType albeTiaResponseType$$1,
            Parcel parcel$$0,
            int flags,
            IdentityCollection parcelContext$$0) {
        // -1 means this instance has not been written in the current pass; otherwise only its
        // token is written.
        int reserve$$0 = parcelContext$$0.getKey(albeTiaResponseType$$1);
        if (reserve$$0 != -1) {
            parcel$$0.writeInt(reserve$$0);
        } else {
            parcel$$0.writeInt(parcelContext$$0.put(albeTiaResponseType$$1));
            // The protected fields are read directly, so this class must stay in the same package
            // as AlbeTiaResponseType.
            AlbeTiaResponseType.LoginStatus type$$1 = albeTiaResponseType$$1.type;
            // The constant's name is stored rather than its code; read uses Enum.valueOf, which
            // throws for a name that no longer exists, so renaming a LoginStatus constant breaks
            // reading any parcel that holds the old name.
            parcel$$0.writeString(type$$1 == null ? null : type$$1.name());
            parcel$$0.writeInt(albeTiaResponseType$$1.key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static public final Parcelable.Creator<AlbeTiaResponseType$$Parcelable> CREATOR = new Parcelable.Creator<AlbeTiaResponseType$$Parcelable>() {
        @Override
        public AlbeTiaResponseType$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new AlbeTiaResponseType$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public AlbeTiaResponseType$$Parcelable[] newArray(int size) {
            return new AlbeTiaResponseType$$Parcelable[size];
        }
    };

    public static AlbeTiaResponseType read(Parcel parcel$$4, IdentityCollection parcelContext$$1) {
        int token$$3 = parcel$$4.readInt();
        if (parcelContext$$1.containsKey(token$$3)) {
            // A reserved token that is met again while still being built means an instance loop,
            // so reading cannot continue.
            if (parcelContext$$1.isReserved(token$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AlbeTiaResponseType) parcelContext$$1.get(token$$3);
        }
        // Reserving an identity before reading fields keeps the read-side numbering aligned with
        // the tokens assigned by write.
        int identity$$4 = parcelContext$$1.reserve();
        AlbeTiaResponseType albeTiaResponseType$$3 = new AlbeTiaResponseType();
        parcelContext$$1.put(identity$$4, albeTiaResponseType$$3);
        String typeName$$1 = parcel$$4.readString();
        albeTiaResponseType$$3.type = typeName$$1 == null ? null : Enum.valueOf(AlbeTiaResponseType.LoginStatus.class, typeName$$1);
        albeTiaResponseType$$3.key = parcel$$4.readInt();
        // Registers the instance under the token read from the parcel, so later references resolve
        // to this object.
        parcelContext$$1.put(token$$3, albeTiaResponseType$$3);
        return albeTiaResponseType$$3;
    }

    @Override
    public AlbeTiaResponseType getParcel() {
        return albeTiaResponseType$$0;
    }
}

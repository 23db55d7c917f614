/*
 * Flattens an AlbeTiaResponse into an Android Parcel and rebuilds it, reading and writing its
 * private fields by name through InjectionUtil. write and read must handle fields in the same
 * order: four strings, the values map as a count and key/value pairs, the nested type through
 * AlbeTiaResponseType$$Parcelable, the OTP flag as 1 or 0, and then checkDuration. A single
 * IdentityCollection shared across one pass gives each instance an integer token, so an instance
 * met again is written as its token alone and read back as the same object. writeToParcel and
 * CREATOR each begin a pass with a fresh collection.
 */
package com.mirovel.android.core.modulestrade.login.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AlbeTiaResponse$$Parcelable implements Parcelable, ParcelWrapper<AlbeTiaResponse> {

    private AlbeTiaResponse albeTiaResponse$$0;

    public AlbeTiaResponse$$Parcelable(AlbeTiaResponse albeTiaResponse$$2) {
        albeTiaResponse$$0 = albeTiaResponse$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(albeTiaResponse$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(AlbeTiaResponse albeTiaResponse$$1,
            Parcel parcel$$0,
            int flags,
            IdentityCollection parcelContext$$0) {
        // getKey gives -1 for an instance not yet written in this pass; otherwise only its
        // existing token is written, and read returns the object it already built for that token.
        int reserve$$0 = parcelContext$$0.getKey(albeTiaResponse$$1);
        if (reserve$$0 != -1) {
            parcel$$0.writeInt(reserve$$0);
        } else {
            // The newly assigned token goes first, so read can tell a fresh instance from a repeat
            // before any field data.
            parcel$$0.writeInt(parcelContext$$0.put(albeTiaResponse$$1));
            // The string order here is tokenKey, phoneNumber, sessionKey, tokenId, not the field
            // declaration order; read must consume them in exactly this order.
            parcel$$0.writeString(InjectionUtil.getField(String.class, AlbeTiaResponse.class, albeTiaResponse$$1, "tokenKey"));
            parcel$$0.writeString(InjectionUtil.getField(String.class, AlbeTiaResponse.class, albeTiaResponse$$1, "phoneNumber"));
            parcel$$0.writeString(InjectionUtil.getField(String.class, AlbeTiaResponse.class, albeTiaResponse$$1, "sessionKey"));
            parcel$$0.writeString(InjectionUtil.getField(String.class, AlbeTiaResponse.class, albeTiaResponse$$1, "tokenId"));
            // A null map is written as -1 so it reads back as null rather than as an empty map of
            // size 0; a map {"a":"1"} is written as 1, "a", "1".
            if (InjectionUtil.getField(new InjectionUtil.GenericType<Map<String, String>>(), AlbeTiaResponse.class, albeTiaResponse$$1,
                    "values") == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<Map<String, String>>(), AlbeTiaResponse.class, albeTiaResponse$$1,
                        "values").size());
                for (java.util.Map.Entry entry$$1 : InjectionUtil.getField(new InjectionUtil.GenericType<Map<String, String>>(), AlbeTiaResponse.class, albeTiaResponse$$1,
                        "values").entrySet()) {
                    parcel$$0.writeString((String) entry$$1.getKey());
                    parcel$$0.writeString((String) entry$$1.getValue());
                }
            }
            // The nested type is written with the same parcelContext, so its token comes from the
            // same sequence as the outer response's.
            AlbeTiaResponseType$$Parcelable.write(InjectionUtil.getField(AlbeTiaResponseType.class, AlbeTiaResponse.class, albeTiaResponse$$1, "type"), parcel$$0, flags, parcelContext$$0);
            // The boolean is stored as an int, and read treats only 1 as true.
            parcel$$0.writeInt(InjectionUtil.getField(boolean.class, AlbeTiaResponse.class, albeTiaResponse$$1, "otpActivated") ? 1 : 0);
            parcel$$0.writeInt(InjectionUtil.getField(int.class, AlbeTiaResponse.class, albeTiaResponse$$1,
                    "checkDuration"));
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    static public final Parcelable.Creator<AlbeTiaResponse$$Parcelable> CREATOR = new Parcelable.Creator<AlbeTiaResponse$$Parcelable>() {
        @Override
        public AlbeTiaResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read starts with an empty IdentityCollection, matching the fresh one
            // used by writeToParcel.
            return new AlbeTiaResponse$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public AlbeTiaResponse$$Parcelable[] newArray(int size) {
            return new AlbeTiaResponse$$Parcelable[size];
        }
    };

    public static AlbeTiaResponse read(Parcel parcel$$4, IdentityCollection parcelContext$$1) {
        int token$$3 = parcel$$4.readInt();
        // A known token is either a finished instance, which is returned as is, or one still
        // reserved because it is being built, which means a reference loop, and reading stops with
        // an exception.
        if (parcelContext$$1.containsKey(token$$3)) {
            if (parcelContext$$1.isReserved(token$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AlbeTiaResponse) parcelContext$$1.get(token$$3);
        }
        AlbeTiaResponse albeTiaResponse$$3;
        // The empty instance is stored under a newly reserved identity before any field is read,
        // so reserve keeps the read-side numbering in step with the tokens put assigned while
        // writing, including those of the nested type.
        int identity$$4 = parcelContext$$1.reserve();
        albeTiaResponse$$3 = new AlbeTiaResponse();
        parcelContext$$1.put(identity$$4, albeTiaResponse$$3);
        java.util.Map map$$7;
        boolean otpActivated$$1;
        String tokenKey$$1 = parcel$$4.readString();
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "tokenKey", tokenKey$$1);
        String phoneNumber$$1 = parcel$$4.readString();
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "phoneNumber", phoneNumber$$1);
        String sessionKey$$1 = parcel$$4.readString();
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "sessionKey", sessionKey$$1);
        String tokenId$$1 = parcel$$4.readString();
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "tokenId", tokenId$$1);
        int int$$5 = parcel$$4.readInt();
        // A negative count is the -1 null marker from write.
        if (int$$5 < 0) {
            map$$7 = null;
        } else {
            // The map is sized from the stored count before the key/value pairs are read back.
            map$$7 = new HashMap(MapsUtil.initialHashMapCapacity(int$$5));
            for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
                String key$$2;
                key$$2 = parcel$$4.readString();
                String value$$2;
                value$$2 = parcel$$4.readString();
                map$$7.put(key$$2, value$$2);
            }
        }
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "values", map$$7);
        // The type comes after the map, as in write, and is resolved through the same
        // parcelContext.
        AlbeTiaResponseType type$$1 = AlbeTiaResponseType$$Parcelable.read(parcel$$4, parcelContext$$1);
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "type", type$$1);
        otpActivated$$1 = parcel$$4.readInt() == 1;
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "otpActivated",
                otpActivated$$1);
        int checkDuration$$1 = parcel$$4.readInt();
        InjectionUtil.setField(AlbeTiaResponse.class, albeTiaResponse$$3, "checkDuration",
                checkDuration$$1);
        // The finished instance is also registered under the token read at the start, so later
        // references to that token resolve to it.
        parcelContext$$1.put(token$$3, albeTiaResponse$$3);
        return albeTiaResponse$$3;
    }

    @Override
    public AlbeTiaResponse getParcel() {
        // After createFromParcel this is the rebuilt response; when wrapping for writing it is the
        // instance passed to the constructor.
        return albeTiaResponse$$0;
    }
}

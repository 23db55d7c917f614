/*
 * Converts a ModulePermissionMap to and from an Android Parcel using Parceler's identity tracking.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write or
 * read. Other wrappers can call those directly with a shared collection, so an object reached
 * twice is written only once. write emits a fixed sequence of ints and strings and hands each map
 * value to ModulePermission$$Parcelable, and read must consume them in exactly that order.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link com.mirovel.android.core.configuration.model.ModulePermissionMap}
 */
public class ModulePermissionMap$$Parcelable
        implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.ModulePermissionMap> {

    /**
     * Instance carried by this wrapper, either passed in by the caller or produced by read;
     * getParcel returns it.
     */
    private com.mirovel.android.core.configuration.model.ModulePermissionMap modulePermissionMap;

    public static final Creator<ModulePermissionMap$$Parcelable> CREATOR =
            new Creator<ModulePermissionMap$$Parcelable>() {
                @Override
                public ModulePermissionMap$$Parcelable createFromParcel(Parcel parcel) {
                    // Each top-level unparcel gets its own identity table, so identities never
                    // leak between separate parcels.
                    return new ModulePermissionMap$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public ModulePermissionMap$$Parcelable[] newArray(int size) {
                    return new ModulePermissionMap$$Parcelable[size];
                }
            };

    public ModulePermissionMap$$Parcelable(com.mirovel.android.core.configuration.model.ModulePermissionMap modulePermissionMap) {
        this.modulePermissionMap = modulePermissionMap;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(modulePermissionMap, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.configuration.model.ModulePermissionMap modulePermissionMap, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // getKey returns -1 for an object not yet written in this parcel context; any other value
        // means only the identity number is needed.
        int identity = parcelContext.getKey(modulePermissionMap);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }

        // Registered before the fields are written, so a nested reference back to this map writes
        // just its identity.
        int newIdentity = parcelContext.put(modulePermissionMap);
        parcel.writeInt(newIdentity);

        // The cached count is stored as is, and read restores it without recounting the entries.
        parcel.writeInt(modulePermissionMap.allowedSize);
        if (modulePermissionMap.modulePermissionMap == null) {
            // A size of -1 marks a null map, which read tells apart from an empty map written as
            // size 0.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(modulePermissionMap.modulePermissionMap.size());
            for (Map.Entry<java.lang.String, com.mirovel.android.core.configuration.model.ModulePermission> entry : modulePermissionMap.modulePermissionMap.entrySet()) {
                parcel.writeString(entry.getKey());
                // Values share parcelContext with this map, so an entry instance already written
                // elsewhere in the parcel becomes a back-reference.
                ModulePermission$$Parcelable.write(entry.getValue(), parcel, flags, parcelContext);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ModulePermissionMap getParcel() {
        return modulePermissionMap;
    }

    public static com.mirovel.android.core.configuration.model.ModulePermissionMap read(Parcel parcel, IdentityCollection parcelContext) {
        int parcelIdentity = parcel.readInt();
        boolean out;
        // A known identity means the object was already rebuilt earlier in this parcel; a
        // still-reserved one means it is mid-construction, which is treated as a loop.
        if (parcelContext.containsKey(parcelIdentity)) {
            out = parcelContext.isReserved(parcelIdentity);
            if (out)
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            com.mirovel.android.core.configuration.model.ModulePermissionMap existing = (com.mirovel.android.core.configuration.model.ModulePermissionMap) parcelContext.get(parcelIdentity);
            return existing;
        }
        // Built with the no-arg constructor, whose default map is replaced at the end of the field
        // reads.
        com.mirovel.android.core.configuration.model.ModulePermissionMap modulePermissionMap = new com.mirovel.android.core.configuration.model.ModulePermissionMap();
        // Reserves a slot and stores the instance before any nested reads, matching the order of
        // identities the writer assigned.
        int identity = parcelContext.reserve();
        parcelContext.put(identity, modulePermissionMap);

        modulePermissionMap.allowedSize = parcel.readInt();
        int size = parcel.readInt();
        java.util.HashMap<java.lang.String, com.mirovel.android.core.configuration.model.ModulePermission> map;
        // The -1 written for a null map comes back as a null map.
        if (size < 0) {
            map = null;
        } else {
            // Sized through MapsUtil so that inserting size entries does not force the HashMap to
            // rehash.
            map = new java.util.HashMap<>(MapsUtil.initialHashMapCapacity(size));
            for (int i = 0; i < size; i++) {
                java.lang.String key = parcel.readString();
                com.mirovel.android.core.configuration.model.ModulePermission value = ModulePermission$$Parcelable.read(parcel, parcelContext);
                map.put(key, value);
            }
        }
        // After unparceling, the backing map is a java.util.HashMap (or null), not the
        // DefaultHashMap the constructor created.
        modulePermissionMap.modulePermissionMap = map;

        // Also stores the instance under the identity read from the parcel, so later
        // back-references to that number resolve to this object.
        parcelContext.put(parcelIdentity, modulePermissionMap);
        return modulePermissionMap;
    }
}

/*
 * Copies a ModulePermissionFilter, meaning its serial-code list and group id, into an Android
 * Parcel and rebuilds it from one. The same IdentityCollection is shared with callers such as
 * ModulePermission$$Parcelable. A filter that appears more than once in the graph is written once
 * and afterwards referenced by its identity int.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ModulePermissionFilter$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.ModulePermissionFilter>
{

    /**
     * Each top-level read starts a new IdentityCollection.
     */
    public static final Parcelable.Creator<ModulePermissionFilter$$Parcelable> CREATOR = new Creator<ModulePermissionFilter$$Parcelable>() {


        @Override
        public ModulePermissionFilter$$Parcelable createFromParcel(Parcel parcel) {
            return new ModulePermissionFilter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ModulePermissionFilter$$Parcelable[] newArray(int size) {
            return new ModulePermissionFilter$$Parcelable[size];
        }
    }
    ;
    private com.mirovel.android.core.configuration.model.ModulePermissionFilter modulePermissionFilter;

    public ModulePermissionFilter$$Parcelable(com.mirovel.android.core.configuration.model.ModulePermissionFilter modulePermissionFilter) {
        this.modulePermissionFilter = modulePermissionFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(modulePermissionFilter, parcel, flags, new IdentityCollection());
    }

    /**
     * Order: identity, serial-code count (or -1), each code, groupId; read() follows the same
     * sequence.
     */
    public static void write(com.mirovel.android.core.configuration.model.ModulePermissionFilter modulePermissionFilter, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance written before is referenced only by its identity
        int existingId = parcelContext.getKey(modulePermissionFilter);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        parcel.writeInt(parcelContext.put(modulePermissionFilter));
        java.util.List<java.lang.String> serialCodeList = modulePermissionFilter.getSerialCodeList();
        // -1 marks a null list so it comes back null, while an empty list is written as 0.
        if (serialCodeList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(serialCodeList.size());
            java.util.Iterator<java.lang.String> iterator = serialCodeList.iterator();
            while (iterator.hasNext()) {
                java.lang.String serialCode = ((java.lang.String) iterator.next());
                parcel.writeString(serialCode);
            }
        }
        java.lang.String groupId = modulePermissionFilter.getGroupId();
        parcel.writeString(groupId);
    }

    /**
     * A previously seen identity returns that instance; a still-reserved one throws, since it
     * would indicate a construction cycle.
     */
    public static com.mirovel.android.core.configuration.model.ModulePermissionFilter read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // An identity seen before resolves to the instance already read
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.mirovel.android.core.configuration.model.ModulePermissionFilter) parcelContext.get(identity));
        }
        // The new filter is registered under a reserved key before its fields are read.
        int reservedId = parcelContext.reserve();
        ModulePermissionFilter modulePermissionFilter = new ModulePermissionFilter();
        parcelContext.put(reservedId, modulePermissionFilter);
        int size = parcel.readInt();
        java.util.List<java.lang.String> serialCodeList;
        // A negative count restores a null list.
        if (size < 0) {
            serialCodeList = null;
        } else {
            serialCodeList = new ArrayList<java.lang.String>(size);
            for (int i = 0; i < size; i++) {
                java.lang.String serialCode = parcel.readString();
                serialCodeList.add(serialCode);
            }
        }
        modulePermissionFilter.serialCodeList = serialCodeList ;
        java.lang.String groupId = parcel.readString();
        modulePermissionFilter.groupId = groupId ;
        // Stores the finished filter under the parcel's identity for later references.
        parcelContext.put(identity, modulePermissionFilter);
        return modulePermissionFilter;
    }

    @Override
    public com.mirovel.android.core.configuration.model.ModulePermissionFilter getParcel() {
        return modulePermissionFilter;
    }

}

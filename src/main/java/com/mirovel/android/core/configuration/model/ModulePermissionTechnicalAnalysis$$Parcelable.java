/*
 * Converts a ModulePermissionTechnicalAnalysis to and from an Android Parcel with Parceler's
 * identity tracking. write sends a back-reference when the object is already in the
 * IdentityCollection; otherwise it writes the widget type name, the data map, the filter list,
 * three flags, the warning text and the params map. Filters and params values are passed to their
 * own wrappers with the same collection. read rebuilds the fields in the same order, so the write
 * and read sequences must be changed together.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.utilities.model.NameValue$$Parcelable;

import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for {@link com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis}
 */
public class ModulePermissionTechnicalAnalysis$$Parcelable
        implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis> {

    /**
     * Instance carried by this wrapper, supplied by the caller or produced by read; getParcel
     * returns it.
     */
    private com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis modulePermissionTechnicalAnalysis;

    public static final Creator<ModulePermissionTechnicalAnalysis$$Parcelable> CREATOR =
            new Creator<ModulePermissionTechnicalAnalysis$$Parcelable>() {
                @Override
                public ModulePermissionTechnicalAnalysis$$Parcelable createFromParcel(Parcel parcel) {
                    // A fresh IdentityCollection per top-level unparcel keeps identities local to
                    // one parcel.
                    return new ModulePermissionTechnicalAnalysis$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public ModulePermissionTechnicalAnalysis$$Parcelable[] newArray(int size) {
                    return new ModulePermissionTechnicalAnalysis$$Parcelable[size];
                }
            };

    public ModulePermissionTechnicalAnalysis$$Parcelable(com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis modulePermissionTechnicalAnalysis) {
        this.modulePermissionTechnicalAnalysis = modulePermissionTechnicalAnalysis;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(modulePermissionTechnicalAnalysis, parcel, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis modulePermissionTechnicalAnalysis, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // -1 means the object has not been written in this context yet; any other key is written
        // alone as a back-reference.
        int identity = parcelContext.getKey(modulePermissionTechnicalAnalysis);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }

        // Registered before the nested filters and params are written, so a reference back to this
        // object becomes an identity number.
        int newIdentity = parcelContext.put(modulePermissionTechnicalAnalysis);
        parcel.writeInt(newIdentity);

        com.mirovel.android.core.configuration.model.WidgetType modulePermissionType = modulePermissionTechnicalAnalysis.modulePermissionType;
        // The enum travels as its constant name, with a null type written as a null string.
        parcel.writeString(modulePermissionType == null ? null : modulePermissionType.name());
        // Each collection is prefixed by its size, with -1 standing for null so that read can
        // restore null instead of an empty collection.
        if (modulePermissionTechnicalAnalysis.data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(modulePermissionTechnicalAnalysis.data.size());
            for (Map.Entry<java.lang.String, java.lang.String> entry : modulePermissionTechnicalAnalysis.data.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
        if (modulePermissionTechnicalAnalysis.modulePermissionFilterList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(modulePermissionTechnicalAnalysis.modulePermissionFilterList.size());
            // Filters share parcelContext, so a filter instance already written in this parcel is
            // sent as its identity only.
            for (com.mirovel.android.core.configuration.model.ModulePermissionFilter modulePermissionFilter : modulePermissionTechnicalAnalysis.modulePermissionFilterList) {
                ModulePermissionFilter$$Parcelable.write(modulePermissionFilter, parcel, flags, parcelContext);
            }
        }
        // Booleans are written as 1 or 0, because Parcel is used here only through ints and
        // strings.
        parcel.writeInt(modulePermissionTechnicalAnalysis.isPermitted ? 1 : 0);
        parcel.writeString(modulePermissionTechnicalAnalysis.warning);
        parcel.writeInt(modulePermissionTechnicalAnalysis.fromCloud ? 1 : 0);
        if (modulePermissionTechnicalAnalysis.params == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(modulePermissionTechnicalAnalysis.params.size());
            for (Map.Entry<java.lang.String, com.mirovel.android.core.utilities.model.NameValue> entry : modulePermissionTechnicalAnalysis.params.entrySet()) {
                parcel.writeString(entry.getKey());
                NameValue$$Parcelable.write(entry.getValue(), parcel, flags, parcelContext);
            }
        }
        // isShow comes last, so read must take it only after the params map.
        parcel.writeInt(modulePermissionTechnicalAnalysis.isShow ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ModulePermissionTechnicalAnalysis getParcel() {
        return modulePermissionTechnicalAnalysis;
    }

    public static com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis read(Parcel parcel, IdentityCollection parcelContext) {
        int parcelIdentity = parcel.readInt();
        boolean out;
        // An identity already in the context returns the earlier instance; a reserved one is still
        // being built and is treated as a loop.
        if (parcelContext.containsKey(parcelIdentity)) {
            out = parcelContext.isReserved(parcelIdentity);
            if (out)
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis existing = (com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis) parcelContext.get(parcelIdentity);
            return existing;
        }
        // Created with the protected no-arg constructor, then each field is assigned directly in
        // write order.
        com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis modulePermissionTechnicalAnalysis = new com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis();
        int identity = parcelContext.reserve();
        parcelContext.put(identity, modulePermissionTechnicalAnalysis);

        java.lang.String enumName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a WidgetType
        // constant.
        modulePermissionTechnicalAnalysis.modulePermissionType = enumName == null ? null : Enum.valueOf(com.mirovel.android.core.configuration.model.WidgetType.class, enumName);
        int dataSize = parcel.readInt();
        java.util.HashMap<java.lang.String, java.lang.String> dataMap;
        // The negative size written for a null map restores null.
        if (dataSize < 0) {
            dataMap = null;
        } else {
            dataMap = new java.util.HashMap<>(MapsUtil.initialHashMapCapacity(dataSize));
            for (int i = 0; i < dataSize; i++) {
                java.lang.String key = parcel.readString();
                java.lang.String value = parcel.readString();
                dataMap.put(key, value);
            }
        }
        modulePermissionTechnicalAnalysis.data = dataMap;
        int filterCount = parcel.readInt();
        java.util.ArrayList<com.mirovel.android.core.configuration.model.ModulePermissionFilter> filterList;
        if (filterCount < 0) {
            filterList = null;
        } else {
            // The count is known in advance, so the list gets exactly that capacity.
            filterList = new java.util.ArrayList<>(filterCount);
            for (int i = 0; i < filterCount; i++)
                filterList.add(ModulePermissionFilter$$Parcelable.read(parcel, parcelContext));
        }
        modulePermissionTechnicalAnalysis.modulePermissionFilterList = filterList;
        // Only the value 1 reads as true, matching the 1/0 encoding used in write.
        modulePermissionTechnicalAnalysis.isPermitted = parcel.readInt() == 1;
        modulePermissionTechnicalAnalysis.warning = parcel.readString();
        modulePermissionTechnicalAnalysis.fromCloud = parcel.readInt() == 1;
        int paramsSize = parcel.readInt();
        java.util.HashMap<java.lang.String, com.mirovel.android.core.utilities.model.NameValue> paramsMap;
        if (paramsSize < 0) {
            paramsMap = null;
        } else {
            paramsMap = new java.util.HashMap<>(MapsUtil.initialHashMapCapacity(paramsSize));
            for (int i = 0; i < paramsSize; i++) {
                java.lang.String key = parcel.readString();
                com.mirovel.android.core.utilities.model.NameValue value = NameValue$$Parcelable.read(parcel, parcelContext);
                paramsMap.put(key, value);
            }
        }
        modulePermissionTechnicalAnalysis.params = paramsMap;
        modulePermissionTechnicalAnalysis.isShow = parcel.readInt() == 1;
        // Stores the finished instance under the identity read from the parcel, so later
        // back-references resolve to it.
        parcelContext.put(parcelIdentity, modulePermissionTechnicalAnalysis);
        return modulePermissionTechnicalAnalysis;
    }
}

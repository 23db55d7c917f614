/*
 * Copies a ModulePermission into an Android Parcel and rebuilds it from one. write() and read()
 * must handle its fields in the same order. The fields are the widget type, the string data map,
 * the filter list, the flags, the warning and the NameValue params map. Filters and params values
 * are delegated to ModulePermissionFilter$$Parcelable and NameValue$$Parcelable. The same
 * IdentityCollection is passed to them, so any instance shared across the whole object graph is
 * written once. Later occurrences of it are written only as its identity.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.utilities.model.NameValue$$Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ModulePermission$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.ModulePermission>
{

    /**
     * Each createFromParcel uses a new IdentityCollection, so identity reuse is limited to one
     * parcelled graph.
     */
    public static final Parcelable.Creator<ModulePermission$$Parcelable> CREATOR = new Creator<ModulePermission$$Parcelable>() {

        @Override
        public ModulePermission$$Parcelable createFromParcel(Parcel parcel) {
            return new ModulePermission$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ModulePermission$$Parcelable[] newArray(int size) {
            return new ModulePermission$$Parcelable[size];
        }

    };
    private com.mirovel.android.core.configuration.model.ModulePermission modulePermission;

    public ModulePermission$$Parcelable(com.mirovel.android.core.configuration.model.ModulePermission modulePermission) {
        this.modulePermission = modulePermission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(modulePermission, parcel, flags, new IdentityCollection());
    }

    /**
     * Order: identity, type name, data map, filter list, isPermitted, warning, fromCloud, params
     * map, isShow; read() must consume the same sequence.
     */
    public static void write(com.mirovel.android.core.configuration.model.ModulePermission modulePermission, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance written before is referenced only by its identity
        int existingId = parcelContext.getKey(modulePermission);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        parcel.writeInt(parcelContext.put(modulePermission));
        WidgetType type = modulePermission.getType();
        // The enum travels as its name string, with null written as a null string.
        parcel.writeString(type == null ? null : type.name());
        // Each map is written as a count (-1 for null) followed by its entries; for example
        // {"a":"x"} becomes 1, "a", "x". HashMap iteration order does not matter because read()
        // rebuilds the map by key.
        java.util.Map<java.lang.String, java.lang.String> data = modulePermission.data;
        if (data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(data.size());
            java.util.Iterator<java.util.Map.Entry<java.lang.String, java.lang.String>> dataIterator = data.entrySet().iterator();
            while (dataIterator.hasNext()) {
                java.util.Map.Entry<java.lang.String, java.lang.String> stringStringEntry = dataIterator.next();
                parcel.writeString(stringStringEntry.getKey());
                parcel.writeString(stringStringEntry.getValue());
            }
        }
        // Same count convention as the maps: -1 for null, otherwise the size followed by each
        // filter.
        java.util.List<com.mirovel.android.core.configuration.model.ModulePermissionFilter> filterList = modulePermission.getModulePermissionFilterList();
        if (filterList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(filterList.size());
            java.util.Iterator<com.mirovel.android.core.configuration.model.ModulePermissionFilter> filterIterator = filterList.iterator();
            while (filterIterator.hasNext()) {
                com.mirovel.android.core.configuration.model.ModulePermissionFilter modulePermissionFilter = filterIterator.next();
                ModulePermissionFilter$$Parcelable.write(modulePermissionFilter, parcel, flags, parcelContext);
            }
        }
        // Booleans travel as 1 or 0.
        int isPermitted = modulePermission.isPermitted() ? 1 : 0;
        parcel.writeInt(isPermitted);
        String warning = modulePermission.getWarning();
        parcel.writeString(warning);
        int fromCloud = modulePermission.isFromCloud() ? 1 : 0;
        parcel.writeInt(fromCloud);
        // Each params entry is its key string followed by the NameValue written with the shared
        // parcelContext.
        java.util.Map<java.lang.String, com.mirovel.android.core.utilities.model.NameValue> params = modulePermission.getParams();
        if (params == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(params.size());
            java.util.Iterator<java.util.Map.Entry<java.lang.String, com.mirovel.android.core.utilities.model.NameValue>> paramsIterator = params.entrySet().iterator();
            while (paramsIterator.hasNext()) {
                java.util.Map.Entry<java.lang.String, com.mirovel.android.core.utilities.model.NameValue> stringNameValueEntry = paramsIterator.next();
                parcel.writeString(stringNameValueEntry.getKey());
                NameValue$$Parcelable.write(stringNameValueEntry.getValue(), parcel, flags, parcelContext);
            }
        }
        int isShow = modulePermission.isShow() ? 1 : 0;
        parcel.writeInt(isShow);
    }

    /**
     * Reads the identity first; a known identity returns the instance built earlier, otherwise a
     * new ModulePermission is filled in write() order.
     */
    public static com.mirovel.android.core.configuration.model.ModulePermission read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // An identity seen before resolves to the instance already read
        if (parcelContext.containsKey(identity)) {
            // A still-reserved identity signals a construction cycle that cannot be resolved, so
            // reading stops with ParcelerRuntimeException.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.mirovel.android.core.configuration.model.ModulePermission) parcelContext.get(identity));
        }
        // The instance is registered under a reserved key before any nested reads, so nested
        // objects that refer back can find it.
        int reservedId = parcelContext.reserve();
        ModulePermission modulePermission = new ModulePermission();
        parcelContext.put(reservedId, modulePermission);
        java.lang.String typeName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the parcelled name matches no WidgetType
        // constant.
        WidgetType type = typeName == null ? null : (WidgetType)Enum.valueOf(WidgetType.class, typeName);
        modulePermission.modulePermissionType = type ;
        int dataSize = parcel.readInt();
        java.util.Map<java.lang.String, java.lang.String> data;
        // A negative count restores null rather than an empty map.
        if (dataSize < 0) {
            data = null;
        } else {
            // The map's initial capacity comes from MapsUtil.initialHashMapCapacity applied to the entry count.
            data = new HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(dataSize));
            for (int i = 0; i < dataSize; i++) {
                java.lang.String dataKey = parcel.readString();
                java.lang.String dataValue = parcel.readString();
                data.put(dataKey, dataValue);
            }
        }
        modulePermission.data = data ;
        int filterCount = parcel.readInt();
        java.util.List<com.mirovel.android.core.configuration.model.ModulePermissionFilter> filterList;
        if (filterCount < 0) {
            filterList = null;
        } else {
            filterList = new ArrayList<com.mirovel.android.core.configuration.model.ModulePermissionFilter>(filterCount);
            for (int i = 0; i < filterCount; i++) {
                // Filters are read with the same parcelContext, so a filter written once and
                // referenced again resolves to the same instance.
                com.mirovel.android.core.configuration.model.ModulePermissionFilter modulePermissionFilter = (com.mirovel.android.core.configuration.model.ModulePermissionFilter)ModulePermissionFilter$$Parcelable.read(parcel, parcelContext);
                filterList.add(modulePermissionFilter);
            }
        }
        modulePermission.modulePermissionFilterList = filterList;
        boolean isPermitted = parcel.readInt() == 1;
        modulePermission.isPermitted = isPermitted ;
        String warning = parcel.readString();
        modulePermission.warning = warning ;
        boolean fromCloud = parcel.readInt() == 1;
        modulePermission.fromCloud = fromCloud ;
        int paramsSize = parcel.readInt();
        java.util.Map<java.lang.String, com.mirovel.android.core.utilities.model.NameValue> params;
        if (paramsSize < 0) {
            params = null;
        } else {
            params = new HashMap<java.lang.String, com.mirovel.android.core.utilities.model.NameValue>(MapsUtil.initialHashMapCapacity(paramsSize));
            for (int i = 0; i < paramsSize; i++) {
                java.lang.String paramKey = parcel.readString();
                // Params values are likewise resolved through the shared context, so a NameValue
                // written twice comes back as one object.
                com.mirovel.android.core.utilities.model.NameValue paramValue = (com.mirovel.android.core.utilities.model.NameValue)NameValue$$Parcelable.read(parcel, parcelContext);
                params.put(paramKey, paramValue);
            }
        }
        modulePermission.params = params ;
        boolean isShow = parcel.readInt() == 1;
        modulePermission.isShow = isShow ;
        // Registers the finished object under the identity read from the parcel for later
        // references.
        parcelContext.put(identity, modulePermission);
        return modulePermission;
    }

    @Override
    public com.mirovel.android.core.configuration.model.ModulePermission getParcel() {
        return modulePermission;
    }

}

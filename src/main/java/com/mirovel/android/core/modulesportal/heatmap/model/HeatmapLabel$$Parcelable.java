/*
 * Carries a HeatmapLabel across an Android Parcel. writeToParcel starts a fresh IdentityCollection
 * and calls the static write, and CREATOR.createFromParcel calls read with a fresh collection and
 * wraps the result. Each object goes out as an integer identity. Its fields follow only the first
 * time that identity appears in a context, and read mirrors this. Read must consume the fields in
 * exactly the order write emits them, so a field added on one side must be added at the same
 * position on the other.
 */
package com.mirovel.android.core.modulesportal.heatmap.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HeatmapLabel$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel>
{

    /**
     * The label passed to the constructor or rebuilt by CREATOR; getParcel returns it unchanged.
     */
    private com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel heatmapLabel$$0;

    public HeatmapLabel$$Parcelable(com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel heatmapLabel$$2) {
        heatmapLabel$$0 = heatmapLabel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(heatmapLabel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel heatmapLabel$$2, Parcel parcel$$2, int flags$$1, IdentityCollection context$$1) {
        // getKey returns -1 for an instance not yet written in this context. Any other value means
        // it was already written, so only its key goes out as a back-reference and the fields are
        // skipped.
        int identity$$2 = context$$1 .getKey(heatmapLabel$$2);
        if (identity$$2 != -1) {
            parcel$$2.writeInt(identity$$2);
        } else {
            identity$$2 = context$$1 .put(heatmapLabel$$2);
            parcel$$2.writeInt(identity$$2);
            // Text first and then locale, matching the order read uses; the Locale goes through
            // Java serialization.
            parcel$$2.writeString(heatmapLabel$$2.text);
            parcel$$2.writeSerializable(heatmapLabel$$2.locale);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel getParcel() {
        return heatmapLabel$$0;
    }

    public static final Parcelable.Creator<com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel$$Parcelable> CREATOR = new Creator<com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel$$Parcelable>() {
        @Override
        public com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel$$Parcelable[] newArray(int size) {
            return new com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel$$Parcelable[size];
        }
    };

    public static com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel read(Parcel parcel$$3, IdentityCollection context$$3) {
        int identity$$0 = parcel$$3.readInt();
        // A known identity is answered with the instance already built. If that key is still only
        // reserved, the object is still being constructed and cannot be handed out, so reading
        // stops with an exception.
        if (context$$3 .containsKey(identity$$0)) {
            if (context$$3 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel) context$$3 .get(identity$$0);
        }
        // The new instance is registered before its fields are read, so a reference to it met
        // during reading resolves to this object. At the end it is also stored under the identity
        // read from the stream.
        int identity$$1 = context$$3 .reserve();
        com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel heatmapLabel$$1 = new com.mirovel.android.core.modulesportal.heatmap.model.HeatmapLabel();
        context$$3 .put(identity$$1, heatmapLabel$$1);
        heatmapLabel$$1.text = parcel$$3.readString();
        heatmapLabel$$1.locale = (java.util.Locale) parcel$$3.readSerializable();
        context$$3 .put(identity$$0, heatmapLabel$$1);
        return heatmapLabel$$1;
    }
}

/*
 * Carries a LicenseInfo across an Android Parcel. writeToParcel and CREATOR.createFromParcel each
 * open a fresh IdentityCollection and delegate to the static write and read. Each object is
 * written as an identity integer, followed the first time by its eleven fields: strings, two enums
 * stored by name, two Parcelable dates and an int. Read rebuilds the fields in the same fixed
 * sequence on a LicenseInfo made with its no-argument constructor. That order is the whole wire
 * format: moving, adding or dropping one field on only one side shifts every later value.
 */
package com.mirovel.android.core.modulesportal.licenseinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LicenseInfo$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo>
{

    /**
     * The wrapped license; getParcel returns it unchanged.
     */
    private com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo licenseInfo$$0;

    public LicenseInfo$$Parcelable(com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo licenseInfo$$2) {
        licenseInfo$$0 = licenseInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(licenseInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo licenseInfo$$2, Parcel parcel$$2, int flags$$1, IdentityCollection context$$1) {
        // -1 means this instance has not been written under this context yet. Otherwise only its
        // key is written, and read resolves that key to the already built object.
        int identity$$2 = context$$1 .getKey(licenseInfo$$2);
        if (identity$$2 != -1) {
            parcel$$2.writeInt(identity$$2);
        } else {
            identity$$2 = context$$1 .put(licenseInfo$$2);
            parcel$$2.writeInt(identity$$2);
            // Enums travel as their constant name, with a null string for a null field. Renaming a
            // LicenseButton or LicenseStatus constant makes parcels holding the old name
            // unreadable, since Enum.valueOf throws IllegalArgumentException for an unknown name.
            if (licenseInfo$$2.button == null) {
                parcel$$2.writeString(null);
            } else {
                parcel$$2.writeString(licenseInfo$$2.button.name());
            }
            parcel$$2.writeString(licenseInfo$$2.endDateDisplay);
            parcel$$2.writeString(licenseInfo$$2.licenseLevelLabel);
            parcel$$2.writeString(licenseInfo$$2.levelLabel);
            parcel$$2.writeString(licenseInfo$$2.licenceLevel);
            parcel$$2.writeString(licenseInfo$$2.level);
            // The dates use the Android Parcelable mechanism, so LocalizedDate must implement
            // Parcelable; the caller's flags are passed on unchanged.
            parcel$$2.writeParcelable(licenseInfo$$2.endDate, flags$$1);
            parcel$$2.writeString(licenseInfo$$2.startDateDisplay);
            parcel$$2.writeParcelable(licenseInfo$$2.startDate, flags$$1);
            parcel$$2.writeInt(licenseInfo$$2.order);
            if (licenseInfo$$2.status == null) {
                parcel$$2.writeString(null);
            } else {
                parcel$$2.writeString(licenseInfo$$2.status.name());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo getParcel() {
        return licenseInfo$$0;
    }

    public static final Parcelable.Creator<com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable> CREATOR = new Creator<com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable>() {
        @Override
        public com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable[] newArray(int size) {
            return new com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable[size];
        }
    };

    public static com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo read(Parcel parcel$$3, IdentityCollection context$$3) {
        int identity$$0 = parcel$$3.readInt();
        // A repeated identity returns the instance built earlier. A key that is only reserved
        // belongs to an object still under construction, which cannot be returned, so reading
        // fails with an exception.
        if (context$$3 .containsKey(identity$$0)) {
            if (context$$3 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo) context$$3 .get(identity$$0);
        }
        // The empty object is put into the context before any field is read, so a reference to it
        // met while reading its fields resolves to it.
        int identity$$1 = context$$3 .reserve();
        com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo licenseInfo$$1 = new com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo();
        context$$3 .put(identity$$1, licenseInfo$$1);
        String string$$17 = parcel$$3.readString();
        // A null string restores a null button; any other string must be an existing LicenseButton
        // constant name.
        licenseInfo$$1.button = string$$17 == null ? null : (com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseButton) Enum.valueOf(com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseButton.class, string$$17);
        licenseInfo$$1.endDateDisplay = parcel$$3.readString();
        licenseInfo$$1.licenseLevelLabel = parcel$$3.readString();
        licenseInfo$$1.levelLabel = parcel$$3.readString();
        licenseInfo$$1.licenceLevel = parcel$$3.readString();
        licenseInfo$$1.level = parcel$$3.readString();
        // This wrapper's class loader is used to find the LocalizedDate class while unparcelling.
        licenseInfo$$1.endDate = (app.util.date.LocalizedDate) parcel$$3.readParcelable(com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable.class.getClassLoader());
        licenseInfo$$1.startDateDisplay = parcel$$3.readString();
        licenseInfo$$1.startDate = (app.util.date.LocalizedDate) parcel$$3.readParcelable(com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseInfo$$Parcelable.class.getClassLoader());
        licenseInfo$$1.order = parcel$$3.readInt();
        String string$$18 = parcel$$3.readString();
        licenseInfo$$1.status = string$$18 == null ? null : (com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseStatus) Enum.valueOf(com.mirovel.android.core.modulesportal.licenseinfo.model.LicenseStatus.class, string$$18);
        // Also maps the identity read from the stream to the finished object, so later
        // back-references in this context find it.
        context$$3 .put(identity$$0, licenseInfo$$1);
        return licenseInfo$$1;
    }
}

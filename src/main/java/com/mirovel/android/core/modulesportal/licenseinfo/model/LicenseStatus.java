/*
 * Lists the license states. fromValue returns the first constant, in declaration order, whose
 * stored value equals the argument, or null if none does, including for null. Parcels store these
 * constants by name().
 */
package com.mirovel.android.core.modulesportal.licenseinfo.model;

public enum LicenseStatus {

    AVAILABLE(""),
    UNAVAILABLE(""),
    OBTAINED("");
    private String value;

    private LicenseStatus(String value) {
        this.value = value;
    }

    public static LicenseStatus fromValue(String value) {
        for (int i = 0; i < LicenseStatus.values().length; i++) {

            if (LicenseStatus.values()[i].value.equals(value)) {
                return LicenseStatus.values()[i];
            }
        }
        return null;
    }
}

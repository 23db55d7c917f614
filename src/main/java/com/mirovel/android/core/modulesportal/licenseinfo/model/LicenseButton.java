/*
 * Lists the license action buttons. fromValue scans the constants in declaration order and returns
 * the first whose stored value equals the argument, or null if none does; a null argument always
 * yields null. Parcels store these constants by name(), not by this value.
 */
package com.mirovel.android.core.modulesportal.licenseinfo.model;

public enum LicenseButton {

    NONE(""),
    BUY(""),
    CANCEL("");

    private String value;

    private LicenseButton(String value) {
        this.value = value;
    }

    public static LicenseButton fromValue(String value) {
        for (int i = 0; i < LicenseButton.values().length; i++) {

            if (LicenseButton.values()[i].value.equals(value)) {
                return LicenseButton.values()[i];
            }
        }
        return null;
    }
}

/*
 * Maps numeric levels 0 to 3 to importance constants. fromValue scans the constants and returns
 * NONE for any value it does not find, so 7 gives NONE.
 */
package com.mirovel.android.core.modulesportal.calendar.model;

public enum Importance {
    NONE(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    private int value;

    Importance(int value) {
        this.value = value;
    }

    public static Importance fromValue(int value) {
        for (int i = 0; i < Importance.values().length; i++) {
            if (Importance.values()[i].getValue() == value) {
                return Importance.values()[i];
            }
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}

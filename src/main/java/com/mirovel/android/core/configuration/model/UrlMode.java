/*
 * Lists URL environments, each with a label and a flag that allowsDebuggable returns to tell
 * whether debugging is allowed.
 */
package com.mirovel.android.core.configuration.model;

public enum UrlMode {
    DEV("Vendor: mobiledev.example", true),
    TEST("Vendor: mobiletest.example", true),
    PROD("Release mode, debuggable", true),
    /**
     * RELEASE is the only environment for which allowsDebuggable returns false.
     */
    RELEASE("Release Mode:", false),
    CUSTOM("", true);

    private boolean debuggable;
    private String label;

    /**
     * Each constant passes both values here; CUSTOM has an empty label.
     */
    UrlMode(String label, boolean debuggable) {
        this.label = label;
        this.debuggable = debuggable;
    }

    public boolean allowsDebuggable() {
        return debuggable;
    }
}

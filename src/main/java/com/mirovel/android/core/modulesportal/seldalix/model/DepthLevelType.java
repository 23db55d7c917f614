/*
 * Lists the depth level modes, each constant holding a short string label passed to its
 * constructor.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

public enum DepthLevelType {
    DUZEY_1("DUZEY_1"),
    DUZEY_1_PLUS("D1P"),
    DUZEY_2("D2"),
    EMPTY("");

    private String label;

    DepthLevelType(String label) {
        this.label = label;
    }
}

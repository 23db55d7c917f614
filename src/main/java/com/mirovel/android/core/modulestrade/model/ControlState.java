/*
 * Lists three states a control can take: ENABLED, DISABLED and GONE.
 */
package com.mirovel.android.core.modulestrade.model;

public enum ControlState {
    ENABLED,
    DISABLED,
    GONE
}

/*
 * Lifecycle stages a screen passes through, from creation to destruction.
 */
package com.mirovel.android.core.view.screenview;

public enum ScreenState {
    CREATED, RESUME, PAUSE, DESTROYED
}

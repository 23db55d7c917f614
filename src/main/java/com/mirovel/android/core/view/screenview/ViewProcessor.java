package com.mirovel.android.core.view.screenview;

/**
 * Processor registered on a ScreenView to work on its views.
 */
public interface ViewProcessor {
}

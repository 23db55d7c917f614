package com.mirovel.android.core.view.linechart.helpers;

/** Told on the main thread that a calculation finished and whether the chart must be redrawn. */
public interface LineChartHelperCallback {
    void onCalculateComplete(boolean isFirstOperation, boolean isNeedToRedraw);
}

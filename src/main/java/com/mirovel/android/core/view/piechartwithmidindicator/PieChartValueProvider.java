package com.mirovel.android.core.view.piechartwithmidindicator;

/**
 * Reads a model's slice size, colour value and label for MidRotatingPieChartView.
 */
public interface PieChartValueProvider<T> {
    float getPieValue(T item);

    float getColorValue(T item);

    String getText(T item);
}

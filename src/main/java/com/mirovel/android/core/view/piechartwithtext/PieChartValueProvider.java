package com.mirovel.android.core.view.piechartwithtext;

/**
 * Supplies a slice's model, size and label.
 */
public interface PieChartValueProvider<T> {
    T getValue();

    float getPieValue();

    String getText();
}

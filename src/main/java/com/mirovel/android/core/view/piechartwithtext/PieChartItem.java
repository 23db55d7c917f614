package com.mirovel.android.core.view.piechartwithtext;

/**
 * One slice of a text pie chart: its colour and the provider of its model, size and label.
 */
public class PieChartItem<T> {
    private final int color;
    private final PieChartValueProvider<T> provider;

    /**
     * Only the colour is held here. Size and label are read through the provider, not copied.
     */
    public PieChartItem(int color, PieChartValueProvider<T> provider) {
        this.color = color;
        this.provider = provider;
    }

    public int getColor() {
        return color;
    }

    public PieChartValueProvider<T> getProvider() {
        return provider;
    }
}

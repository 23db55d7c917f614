/*
 * Holds the settings for the line at the last value and its label box: three paints, a
 * Double-to-text provider, paddings, the box side and three flags. The constructor scales stroke
 * width, text size and paddings by the screen density. Each setter returns this, so calls can be
 * chained. The getters return the paint objects themselves, not copies, so changing a returned
 * paint changes this object's paint.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;

/** The line at the last value and its boxed label on the y-label side. */
public class PropertyLastIndicator {

    /** The side the label box is on: START left of the plot, END right of it. */
    public enum IndicatorGravity {START, END}

    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * By default the text is String.valueOf of the Double, so 12.5 becomes "12.5".
     */
    private PropertyLabel.LabelDisplayProvider<Double> labelDisplayProvider = String::valueOf;
    private int labelPaddingVertical;
    private int labelPaddingHorizontal;
    private IndicatorGravity indicatorGravity = IndicatorGravity.END;
    private boolean showLabel = true;
    private boolean draw = true;
    private boolean drawOnPlot = true;

    /**
     * Defaults scale with density. At density 2 the line is 2 px wide, the text is 20 px and each
     * padding is 4 px. The int casts truncate, so at density 1.75 each padding is 3 px, not 3.5.
     */
    public PropertyLastIndicator(float density) {
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(density);
        paintLine.setColor(Color.GRAY);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(Color.GRAY);
        // Default is white text on the gray box filled by paintBackground.
        paintLabel.setColor(Color.WHITE);
        paintLabel.setTextSize(10 * density);
        labelPaddingVertical = (int) (2 * density);
        labelPaddingHorizontal = (int) (2 * density);
    }

    public PropertyLastIndicator setBackgroundColor(int color) {
        paintBackground.setColor(color);
        return this;
    }

    public PropertyLastIndicator setLineColor(int color) {
        paintLine.setColor(color);
        return this;
    }

    public PropertyLastIndicator setLabelDisplayProvider(PropertyLabel.LabelDisplayProvider<Double> labelDisplayProvider) {
        this.labelDisplayProvider = labelDisplayProvider;
        return this;
    }

    /**
     * Takes pixels and replaces the density-scaled default, so pass a value already multiplied by
     * density.
     */
    public PropertyLastIndicator setLabelTextSize(int size) {
        paintLabel.setTextSize(size);
        return this;
    }

    public PropertyLastIndicator setLabelPaddingVertical(int padding) {
        labelPaddingVertical = padding;
        return this;
    }

    public PropertyLastIndicator setLabelPaddingHorizontal(int padding) {
        labelPaddingHorizontal = padding;
        return this;
    }

    public PropertyLastIndicator setLabelTypeface(Typeface typeface) {
        paintLabel.setTypeface(typeface);
        return this;
    }

    /**
     * Takes pixels and replaces the default width, which equals the density.
     */
    public PropertyLastIndicator setLineStrokeWidth(int width) {
        paintLine.setStrokeWidth(width);
        return this;
    }

    public PropertyLastIndicator setIndicatorGravity(IndicatorGravity indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public PropertyLastIndicator setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        return this;
    }

    public PropertyLastIndicator setDraw(boolean draw) {
        this.draw = draw;
        return this;
    }

    /**
     * Applies only to the line paint; for example, a DashPathEffect makes the line dashed. Null
     * removes any effect set before.
     */
    public PropertyLastIndicator setLinePathEffect(PathEffect effect) {
        paintLine.setPathEffect(effect);
        return this;
    }

    /** false keeps the label box beside the plot instead of over its edge. */
    public PropertyLastIndicator setDrawOnPlot(boolean drawOnPlot) {
        this.drawOnPlot = drawOnPlot;
        return this;
    }

    /**
     * Returns the live Paint, so a change made through it affects every later reader of this
     * object.
     */
    public Paint getPaintLine() {
        return paintLine;
    }

    public Paint getPaintBackground() {
        return paintBackground;
    }

    public Paint getPaintLabel() {
        return paintLabel;
    }

    public PropertyLabel.LabelDisplayProvider<Double> getLabelDisplayProvider() {
        return labelDisplayProvider;
    }

    public int getLabelPaddingVertical() {
        return labelPaddingVertical;
    }

    public int getLabelPaddingHorizontal() {
        return labelPaddingHorizontal;
    }

    public IndicatorGravity getIndicatorGravity() {
        return indicatorGravity;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public boolean isDraw() {
        return draw;
    }

    public boolean isDrawOnPlot() {
        return drawOnPlot;
    }
}

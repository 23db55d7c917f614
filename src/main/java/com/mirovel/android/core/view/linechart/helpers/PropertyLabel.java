package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Labels along one axis: how many, where they sit against the plot and how a value becomes text.
 * T is the axis value: the date in epoch millis for x, the price for y.
 */
public class PropertyLabel<T> {

    /** The side of the plot the labels are on: START is left (y) or top (x), END right or bottom. */
    public enum LabelGravity {START, END}

    /** OUTSIDE keeps the labels off the plot, which shrinks to make room; INSIDE draws them over it. */
    public enum LabelPlacement {INSIDE, OUTSIDE}

    /** Vertical alignment of a y label against its grid line. */
    public enum LabelAlligment {TOP, CENTER, BOTTOM}

    public interface LabelDisplayProvider<T> {
        String getLabel(T value);
    }

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numberOfLabels = 5;
    /**
     * The defaults put the labels right of or below the plot, outside it, and centred on their
     * grid lines.
     */
    private LabelGravity labelGravity = LabelGravity.END;
    private LabelPlacement labelPlacement = LabelPlacement.OUTSIDE;
    private LabelAlligment labelAlligment = LabelAlligment.CENTER;
    /**
     * The default text is String.valueOf of the raw value, so x labels show bare epoch millis
     * until a provider is set.
     */
    private LabelDisplayProvider<T> labelDisplayProvider = String::valueOf;
    private int marginDistanceToAxis;
    private boolean drawLabel = true;
    private boolean drawStart = true;
    private boolean drawEnd = true;
    private boolean enableStartEndMargin;
    private boolean shouldNormalizeData;

    /**
     * Text size and margin are given in dp and scaled by density: on a 2.0 screen that is 20 px
     * text and an 8 px gap.
     */
    public PropertyLabel(float density) {
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(10 * density);
        // The cast truncates: at density 1.33, 4 * 1.33 = 5.32 becomes 5 px.
        marginDistanceToAxis = (int) (4 * density);
    }

    /**
     * Stored as given. Nothing here checks that the count is positive.
     */
    public PropertyLabel<T> setNumberOfLabels(int numberOfLabels) {
        this.numberOfLabels = numberOfLabels;
        return this;
    }

    public PropertyLabel<T> setLabelGravity(LabelGravity labelGravity) {
        this.labelGravity = labelGravity;
        return this;
    }

    public PropertyLabel<T> setLabelPlacement(LabelPlacement labelPlacement) {
        this.labelPlacement = labelPlacement;
        return this;
    }

    public PropertyLabel<T> setLabelAlligment(LabelAlligment labelAlligment) {
        this.labelAlligment = labelAlligment;
        return this;
    }

    public PropertyLabel<T> setLabelDisplayProvider(LabelDisplayProvider<T> labelDisplayProvider) {
        this.labelDisplayProvider = labelDisplayProvider;
        return this;
    }

    /**
     * Taken as raw pixels. Only the default is derived from density.
     */
    public PropertyLabel<T> setMarginDistanceToAxis(int marginDistanceToAxis) {
        this.marginDistanceToAxis = marginDistanceToAxis;
        return this;
    }

    public PropertyLabel<T> setTextColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    public PropertyLabel<T> setTextFont(Typeface typeface) {
        labelPaint.setTypeface(typeface);
        return this;
    }

    /**
     * Raw pixels with no density scaling, unlike the 10dp default set in the constructor.
     */
    public PropertyLabel<T> setTextSize(int size) {
        labelPaint.setTextSize(size);
        return this;
    }

    public PropertyLabel<T> setDrawStart(boolean drawStart) {
        this.drawStart = drawStart;
        return this;
    }

    public PropertyLabel<T> setDrawEnd(boolean drawEnd) {
        this.drawEnd = drawEnd;
        return this;
    }

    public PropertyLabel<T> setEnableStartEndMargin(boolean enableStartEndMargin) {
        this.enableStartEndMargin = enableStartEndMargin;
        return this;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public int getNumberOfLabels() {
        return numberOfLabels;
    }

    public LabelGravity getLabelGravity() {
        return labelGravity;
    }

    public LabelPlacement getLabelPlacement() {
        return labelPlacement;
    }

    public LabelAlligment getLabelAlligment() {
        return labelAlligment;
    }

    public LabelDisplayProvider<T> getLabelDisplayProvider() {
        return labelDisplayProvider;
    }

    public int getMarginDistanceToAxis() {
        return marginDistanceToAxis;
    }

    public boolean isDrawLabel() {
        return drawLabel;
    }

    public boolean isDrawStart() {
        return drawStart;
    }

    public boolean isDrawEnd() {
        return drawEnd;
    }

    public boolean isEnableStartEndMargin() {
        return enableStartEndMargin;
    }

    public boolean isShouldNormalizeData() {
        return shouldNormalizeData;
    }
}

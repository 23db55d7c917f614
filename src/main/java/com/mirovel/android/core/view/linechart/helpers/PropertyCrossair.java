/*
 * Holds the crosshair's drawing settings: paints for its lines, point indicator and label, sizes
 * in pixels derived from the screen density, and fixed answers on what is drawn. None of the
 * values has a setter, so only the returned Paint objects can be changed.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Color;
import android.graphics.Paint;

/** The crosshair drawn at a touched point: its lines, the circle on each series and the date label. */
public class PropertyCrossair {

    private final Paint verticalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Labels show the raw Long value as text.
     */
    private final PropertyLabel.LabelDisplayProvider<Long> labelDisplayProvider = String::valueOf;
    private final float indicatorRadius;
    private final float labelPadding;
    private final float verticalDashWidth;
    private final float verticalDashGap;
    private final float horizontalDashWidth;
    private final float horizontalDashGap;

    public PropertyCrossair(float density) {
        verticalPaint.setStyle(Paint.Style.STROKE);
        verticalPaint.setStrokeWidth(density);
        verticalPaint.setColor(Color.GRAY);
        // Copies the vertical paint's settings at this moment; later changes to one paint do not
        // reach the other.
        horizontalPaint.set(verticalPaint);
        indicatorPaintInner.setColor(Color.WHITE);
        indicatorPaintOuter.setStyle(Paint.Style.STROKE);
        // The outer ring strokes 2dp; its colour is left at Paint's default.
        indicatorPaintOuter.setStrokeWidth(2 * density);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(10 * density);
        // All sizes here are dp values times density: a 4dp radius and padding, and 3dp dashes
        // with 2dp gaps. On a density of 2 the radius is 8 pixels.
        indicatorRadius = 4 * density;
        labelPadding = 4 * density;
        verticalDashWidth = 3 * density;
        verticalDashGap = 2 * density;
        horizontalDashWidth = 3 * density;
        horizontalDashGap = 2 * density;
    }

    /**
     * Constant answers: the crosshair and indicator are always drawn, and the method after them
     * makes the label never drawn.
     */
    public boolean isShouldDraw() {
        return true;
    }

    public boolean isShouldDrawIndicator() {
        return true;
    }

    public boolean isShouldDrawLabel() {
        return false;
    }

    public Paint getVerticalPaint() {
        return verticalPaint;
    }

    public Paint getHorizontalPaint() {
        return horizontalPaint;
    }

    public Paint getIndicatorPaintInner() {
        return indicatorPaintInner;
    }

    public Paint getIndicatorPaintOuter() {
        return indicatorPaintOuter;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public PropertyLabel.LabelDisplayProvider<Long> getLabelDisplayProvider() {
        return labelDisplayProvider;
    }

    public float getIndicatorRadius() {
        return indicatorRadius;
    }

    public float getLabelPadding() {
        return labelPadding;
    }

    public float getVerticalDashWidth() {
        return verticalDashWidth;
    }

    public float getVerticalDashGap() {
        return verticalDashGap;
    }

    public float getHorizontalDashWidth() {
        return horizontalDashWidth;
    }

    public float getHorizontalDashGap() {
        return horizontalDashGap;
    }
}

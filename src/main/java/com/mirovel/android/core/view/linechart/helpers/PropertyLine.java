/*
 * Holds the line and fill paints of one series, plus a start and end colour for each. A pair
 * counts as a gradient only when its two colours differ. setLineColor and setFillColor write one
 * colour to both ends of their pair and to the matching paint.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Color;
import android.graphics.Paint;

/** Colours and widths of a series' line and of the fill below it; distinct start and end colours make a gradient. */
public class PropertyLine {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineStartColor = Color.BLACK;
    private int lineEndColor = Color.BLACK;
    /**
     * Transparent by default, so nothing shows below the line until setFillColor is called.
     */
    private int fillStartColor = Color.TRANSPARENT;
    private int fillEndColor = Color.TRANSPARENT;
    private boolean showAllData;

    public PropertyLine(float density) {
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is the density in pixels, for example 3 px at density 3.
        linePaint.setStrokeWidth(density);
        linePaint.setColor(lineStartColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillStartColor);
    }

    /**
     * Sets both ends and the paint together, so isLineGradient is false right after this call.
     */
    public PropertyLine setLineColor(int color) {
        lineStartColor = color;
        lineEndColor = color;
        linePaint.setColor(color);
        return this;
    }

    public PropertyLine setLineSize(int size) {
        linePaint.setStrokeWidth(size);
        return this;
    }

    public PropertyLine setFillColor(int color) {
        fillStartColor = color;
        fillEndColor = color;
        fillPaint.setColor(color);
        return this;
    }

    public PropertyLine setShowAllData(boolean showAllData) {
        this.showAllData = showAllData;
        return this;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public int getLineStartColor() {
        return lineStartColor;
    }

    public int getLineEndColor() {
        return lineEndColor;
    }

    public int getFillStartColor() {
        return fillStartColor;
    }

    public int getFillEndColor() {
        return fillEndColor;
    }

    /**
     * Compares packed ARGB ints. Colours that differ only in alpha, such as 0x80000000 and
     * 0xFF000000, count as a gradient.
     */
    public boolean isLineGradient() {
        return lineStartColor != lineEndColor;
    }

    public boolean isFillGradient() {
        return fillStartColor != fillEndColor;
    }

    public boolean isShowAllData() {
        return showAllData;
    }
}

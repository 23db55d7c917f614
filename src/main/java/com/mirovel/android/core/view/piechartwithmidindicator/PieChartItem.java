/*
 * One slice of the mid-indicator pie. The model, pie value, colour value and text are fixed when
 * it is built. The angles, colour, text width, label rectangle and label point are set afterwards.
 * All of these start at zero or null, and each keeps that value until its setter is called.
 */
package com.mirovel.android.core.view.piechartwithmidindicator;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One slice of MidRotatingPieChartView: the model, its size and colour values, and the geometry
 * the view computes for it.
 */
public class PieChartItem<T> {
    private final T item;
    private final float pieValue;
    private final float colorValue;
    private final String text;
    /**
     * Zero until setStartAngle is called; the same holds for sweep and middle.
     */
    private float startAngle;
    private float sweepAngle;
    private float middleAngle;
    private int color;
    private float textWidth;
    /**
     * Null until setRectLabel or setPointLabel is called, so code that reads them first must
     * handle null.
     */
    private RectF rectLabel;
    private PointF pointLabel;

    public PieChartItem(T item, float pieValue, float colorValue, String text) {
        this.item = item;
        this.pieValue = pieValue;
        this.colorValue = colorValue;
        this.text = text;
    }

    public T getItem() {
        return item;
    }

    public float getPieValue() {
        return pieValue;
    }

    public float getColorValue() {
        return colorValue;
    }

    public String getText() {
        return text;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public float getMiddleAngle() {
        return middleAngle;
    }

    public void setMiddleAngle(float middleAngle) {
        this.middleAngle = middleAngle;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextWidth(float textWidth) {
        this.textWidth = textWidth;
    }

    public RectF getRectLabel() {
        return rectLabel;
    }

    public void setRectLabel(RectF rectLabel) {
        this.rectLabel = rectLabel;
    }

    public PointF getPointLabel() {
        return pointLabel;
    }

    public void setPointLabel(PointF pointLabel) {
        this.pointLabel = pointLabel;
    }
}

/*
 * Stores a segment's start and end coordinates in pixels as final fields read through getters.
 */
package com.mirovel.android.core.view.linechart.datamodel;

/** A straight line from a start to an end point, in pixels. */
public class LineData {

    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;

    /**
     * Any order is accepted; the end may lie left of or above the start.
     */
    public LineData(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }
}

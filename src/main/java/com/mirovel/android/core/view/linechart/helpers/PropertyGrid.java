/*
 * Configures one axis's grid lines with chainable setters: a count, switches for the inner, first
 * and last lines, and a paint for each kind.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Color;
import android.graphics.Paint;

/** Grid lines along one axis: how many, whether the inner, first and last ones are drawn, and their paints. */
public class PropertyGrid {

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults are five grids with every kind of line drawn; the count is stored without any
     * check.
     */
    private int numberOfGrid = 5;
    private boolean drawGrid = true;
    private boolean drawStart = true;
    private boolean drawEnd = true;

    public PropertyGrid(float density) {
        // All three paints start light gray with a 1dp stroke, since density is passed as the
        // width.
        setColorAll(Color.LTGRAY);
        setSizeAll(density);
    }

    public PropertyGrid setNumberOfGrid(int numberOfGrid) {
        this.numberOfGrid = numberOfGrid;
        return this;
    }

    /**
     * Sets all three paints, so calling it after setColorEnd overwrites the end colour; set the
     * end colour last.
     */
    public PropertyGrid setColorAll(int color) {
        gridPaint.setColor(color);
        startPaint.setColor(color);
        endPaint.setColor(color);
        return this;
    }

    /**
     * Only the last line's paint changes; the first line keeps its colour.
     */
    public PropertyGrid setColorEnd(int color) {
        endPaint.setColor(color);
        return this;
    }

    /**
     * Widths are in pixels and are not scaled by density here.
     */
    public PropertyGrid setSizeAll(float size) {
        gridPaint.setStrokeWidth(size);
        startPaint.setStrokeWidth(size);
        endPaint.setStrokeWidth(size);
        return this;
    }

    public PropertyGrid setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
        return this;
    }

    public PropertyGrid setDrawStart(boolean drawStart) {
        this.drawStart = drawStart;
        return this;
    }

    public PropertyGrid setDrawEnd(boolean drawEnd) {
        this.drawEnd = drawEnd;
        return this;
    }

    public int getNumberOfGrid() {
        return numberOfGrid;
    }

    public boolean isDrawGrid() {
        return drawGrid;
    }

    public boolean isDrawStart() {
        return drawStart;
    }

    public boolean isDrawEnd() {
        return drawEnd;
    }

    public Paint getGridPaint() {
        return gridPaint;
    }

    public Paint getStartPaint() {
        return startPaint;
    }

    public Paint getEndPaint() {
        return endPaint;
    }
}

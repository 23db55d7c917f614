/*
 * Creates and holds one instance of each chart property group, all scaled by the screen density at
 * construction. It also holds a name-keyed map of properties for comparison lines.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Every drawing property of one chart: the line, axes' labels and grids, last indicator and crosshair. */
public class LineChartProperties {

    /**
     * Final: the same property objects live as long as this instance and are changed only through
     * their own setters.
     */
    private final PropertyLine line;
    private final PropertyLabel<Long> labelX;
    private final PropertyLabel<Double> labelY;
    private final PropertyGrid gridX;
    private final PropertyGrid gridY;
    private final PropertyLastIndicator lastIndicator;
    private final PropertyCrossair crossair;
    /**
     * Starts empty and is returned as is, so callers add comparison lines to it directly;
     * iteration follows insertion order.
     */
    private final Map<String, PropertyLine> compareLinePropertyMap = new LinkedHashMap<>();

    public LineChartProperties(Context context) {
        // Density converts dp defaults to pixels, so each property receives it once here.
        float density = context.getResources().getDisplayMetrics().density;
        line = new PropertyLine(density);
        labelX = new PropertyLabel<>(density);
        labelY = new PropertyLabel<>(density);
        gridX = new PropertyGrid(density);
        gridY = new PropertyGrid(density);
        lastIndicator = new PropertyLastIndicator(density);
        crossair = new PropertyCrossair(density);
    }

    public PropertyLine line() {
        return line;
    }

    public PropertyLabel<Long> labelX() {
        return labelX;
    }

    public PropertyLabel<Double> labelY() {
        return labelY;
    }

    public PropertyGrid gridX() {
        return gridX;
    }

    public PropertyGrid gridY() {
        return gridY;
    }

    public PropertyLastIndicator lastIndicator() {
        return lastIndicator;
    }

    public PropertyCrossair crossair() {
        return crossair;
    }

    public Map<String, PropertyLine> getCompareLinePropertyMap() {
        return compareLinePropertyMap;
    }
}

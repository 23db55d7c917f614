/*
 * Computes the endpoints of the chart's vertical and horizontal grid lines across the plot
 * rectangle and keeps them in two lists for the draw helper. In each list the first and last
 * entries are the plot edges and the rest are evenly spaced interior lines. The lists stay null
 * until calculateGridPositions has run.
 */
package com.mirovel.android.core.view.linechart.helpers;

import com.mirovel.android.core.view.linechart.datamodel.LineData;

import java.util.ArrayList;
import java.util.List;

public class HelperGrid extends BaseLineChartHelper {

    /**
     * Vertical lines, left to right.
     */
    private List<LineData> lineDataListX;
    /**
     * Horizontal lines, top to bottom.
     */
    private List<LineData> lineDataListY;


    public HelperGrid(LineChartHelpers helpers, LineChartProperties properties) {
        super(helpers, properties);
    }

    /**
     * Spacing is extent divided by (count - 1): width 300 with 4 grid lines gives 100, so lines
     * fall at left, left+100, left+200 and right. Each loop stops half a step short of the far
     * edge, so rounding cannot add a second line on top of the edge added after it.
     */
    protected void calculateGridPositions() {

        lineDataListX = new ArrayList<>();
        lineDataListY = new ArrayList<>();

        double spanX = helpers().plotArea().getRectPlot().width() / (properties().gridX().getNumberOfGrid() - 1);
        double spanY = helpers().plotArea().getRectPlot().height() / (properties().gridY().getNumberOfGrid() - 1);

        lineDataListX.add(new LineData(helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().top, helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().bottom));

        for (double x = spanX; x <= helpers().plotArea().getRectPlot().width() - spanX / 2; x += spanX)
            lineDataListX.add(new LineData((float) (helpers().plotArea().getRectPlot().left + x), helpers().plotArea().getRectPlot().top, (float) (helpers().plotArea().getRectPlot().left + x), helpers().plotArea().getRectPlot().bottom));

        lineDataListX.add(new LineData(helpers().plotArea().getRectPlot().right, helpers().plotArea().getRectPlot().top, helpers().plotArea().getRectPlot().right, helpers().plotArea().getRectPlot().bottom));


        lineDataListY.add(new LineData(helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().top, helpers().plotArea().getRectPlot().right, helpers().plotArea().getRectPlot().top));

        for (double y = spanY; y <= helpers().plotArea().getRectPlot().height() - spanY / 2; y += spanY)
            lineDataListY.add(new LineData(helpers().plotArea().getRectPlot().left, (float) (helpers().plotArea().getRectPlot().top + y), helpers().plotArea().getRectPlot().right, (float) (helpers().plotArea().getRectPlot().top + y)));

        lineDataListY.add(new LineData(helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().bottom, helpers().plotArea().getRectPlot().right, helpers().plotArea().getRectPlot().bottom));


    }

    public List<LineData> getLineDataListX() {
        return lineDataListX;
    }

    public List<LineData> getLineDataListY() {
        return lineDataListY;
    }
}

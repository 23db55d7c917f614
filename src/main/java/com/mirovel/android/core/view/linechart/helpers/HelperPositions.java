/*
 * Turns the data held by HelperData into pixel geometry inside the plot rectangle. For the main
 * series and each compare series it builds a line path and a closed fill path. It also works out
 * pixel positions for the Y and X labels and, for every pixel column, the nearest data point of
 * each series. calculatePathsAndLabelPositions runs these steps in a fixed order, because the path
 * step fills the index-to-x cache that the X label step and the column map then search. The maps
 * are cleared and refilled on each pass, and the getters return the fields themselves, not copies.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Path;
import android.util.Log;

import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HelperPositions extends BaseLineChartHelper {

    /**
     * Keyed by compare series key, like the fill map below; refilled with new Path objects on each
     * pass.
     */
    private Map<String, Path> compareLinePath = new HashMap<>();

    private Map<String, Path> compareFillPath = new HashMap<>();

    private Map<Double, Float> yLabelPositionMap = new LinkedHashMap<>();

    /**
     * Maps the date of the data point a label snapped to onto the label's pixel x.
     */
    private Map<Long, Float> xLabelPositionMap = new LinkedHashMap<>();

    /**
     * Filled as a side effect of calculateXPosition; the nearest-point searches scan it, so it
     * must be filled before they run.
     */
    private Map<Integer, Float> xAxisPositionsByIndex = new HashMap<>();

    private Map<Long, Float> xAxisPositionsByValue = new HashMap<>();

    private Map<Double, Float> yAxisPositions = new HashMap<>();

    /**
     * One entry per whole pixel column from plot left to plot right inclusive, read by touch
     * handling.
     */
    private Map<Integer, ChartDataPosition> chartDataPositionMap = new HashMap<>();

    private Path linePath;

    private Path fillPath;

    /**
     * Plot edges copied at the start of each pass and used by both position formulas.
     */
    private float positionPlotBottom;

    private float positionPlotLeft;

    private float positionPlotRight;

    private float positionPlotTop;

    public HelperPositions(LineChartHelpers helpers, LineChartProperties properties) {
        super(helpers, properties);
    }

    /**
     * Points with an empty value are skipped, so a straight segment bridges a gap to the next
     * non-empty point. Each point, empty or not, still gets an x, which records its index in the x
     * cache. The fill path rises from the plot bottom at the first drawn point, follows the line,
     * drops to the bottom at the last drawn point and closes along the bottom, giving the area
     * under the line.
     */
    private void calculatePath(Path linePath, Path fillPath, List<ChartData> chartDataList, HelperData.MaxMinValue maxMinValueY, HelperData.MaxMinValue maxMinValueX) {
        float firstX = 0F, lastX = 0F, x, y;
        int k = 0;

        fillPath.moveTo(positionPlotLeft, positionPlotBottom);

        for (int i = 0; i < chartDataList.size(); i++) {

            x = calculateXPosition(chartDataList.get(i).getIndex(), chartDataList.get(i).getDate(), maxMinValueX);

            if (!chartDataList.get(i).isValueEmpty()) {
                y = calculateYPosition(chartDataList.get(i).getValue(), maxMinValueY);

                // k counts drawn points, so the first non-empty point starts both paths even when
                // earlier entries are empty.
                if (k == 0) {
                    fillPath.moveTo(x, helpers().plotArea().getRectPlot().bottom);
                    fillPath.lineTo(x, y);
                    linePath.moveTo(x, y);
                    firstX = x;
                } else {
                    linePath.lineTo(x, y);
                    fillPath.lineTo(x, y);
                }
                k++;
                lastX = x;
            }
        }

        fillPath.lineTo(lastX, positionPlotBottom);
        fillPath.lineTo(firstX, positionPlotBottom);
        fillPath.close();
    }

    /**
     * For each column this finds the index whose cached x is nearest. Under "MAIN" and under each
     * compare key it stores that index's data point with its x and y. A list shorter than the
     * index gets an empty ChartData. Compare y uses that series' own Y range, while x uses the
     * main X range. Example: with x 0, 50 and 100 for indices 0 to 2, column 30 is 30 from index 0
     * and 20 from index 1, so it takes index 1.
     */
    private void calculatePositionDataMap(HelperData.MaxMinValue valueMainX) {
        int xAxisByIndexKey = 0;
        double diffIndex;

        for (int i = (int) positionPlotLeft; i <= (int) positionPlotRight; i++) {

            // find the data index whose x position is nearest to this pixel column
            xAxisByIndexKey = -1;
            diffIndex = Float.MAX_VALUE;

            for (Map.Entry<Integer, Float> entry : xAxisPositionsByIndex.entrySet()) {
                int key = entry.getKey();
                float value = entry.getValue();

                float difference = Math.abs(value - i);
                if (difference < diffIndex) {
                    diffIndex = difference;
                    xAxisByIndexKey = key;

                    // An exact hit cannot be beaten, so the scan stops early.
                    if (difference == 0) {
                        break;
                    }
                }
            }

            // With no cached index the position keeps empty maps.
            ChartDataPosition chartDataPosition = new ChartDataPosition(i);

            if (xAxisByIndexKey >= 0) {
                ChartData chartData;
                if (xAxisByIndexKey < helpers().data().getChartDataList().size()) {
                    chartData = helpers().data().getChartDataList().get(xAxisByIndexKey);
                } else {
                    chartData = ChartData.createEmpty();
                }

                chartDataPosition.getCompareData().put("MAIN", chartData);
                chartDataPosition.getxPositionMap().put("MAIN", calculateXPosition(chartData.getIndex(), chartData.getDate(), helpers().data().getMaxMinMainX()));
                chartDataPosition.getyPositionMap().put("MAIN", calculateYPosition(chartData.getValue(), helpers().data().getMaxMinMainY()));

                for (Map.Entry<String, List<ChartData>> compareEntry : helpers().data().getCompareChartDataMap().entrySet()) {

                    ChartData compare;
                    if (xAxisByIndexKey < compareEntry.getValue().size()) {
                        compare = compareEntry.getValue().get(xAxisByIndexKey);
                    } else {
                        compare = ChartData.createEmpty();
                    }

                    chartDataPosition.getCompareData().put(compareEntry.getKey(), compare);
                    chartDataPosition.getxPositionMap().put(compareEntry.getKey(), calculateXPosition(compare.getIndex(), compare.getDate(), helpers().data().getMaxMinMainX()));
                    chartDataPosition.getyPositionMap().put(compareEntry.getKey(), calculateYPosition(compare.getValue(), helpers().data().getCompareMaxMinY().get(compareEntry.getKey())));
                }
            }

            chartDataPositionMap.put(i, chartDataPosition);
        }
    }


    /**
     * Spreads numberOfLabels positions evenly over the plot width and snaps each one to the
     * nearest data point, keyed by that point's date. With the start/end margin on, a width of 400
     * from 0 with 5 labels gives a margin of 100, ends at 50 and 350, and a step of (400 - 100) /
     * 4 = 75. That yields 50, 125, 200, 275 and 350; without the margin the labels sit at 0, 100,
     * 200, 300 and 400. No label is made for an index outside the list or a point without a date,
     * and two positions that snap to the same date keep only the later one.
     */
    private void calculateXLabelPositions() {
        int labelCount;
        xLabelPositionMap = new HashMap<>();

        labelCount = properties().labelX().getNumberOfLabels() - 1;

        double labelMargin;
        float startLabelPosition, endLabelPosition;
        if (properties().labelX().isEnableStartEndMargin()) {
            labelMargin = helpers().plotArea().getRectPlot().width() / labelCount;
            startLabelPosition = (float) (helpers().plotArea().getRectPlot().left + labelMargin / 2.0);
            endLabelPosition = (float) (helpers().plotArea().getRectPlot().right - labelMargin / 2.0);
            labelMargin = (helpers().plotArea().getRectPlot().width() - labelMargin) / labelCount;
        } else {
            labelMargin = helpers().plotArea().getRectPlot().width() / labelCount;
            startLabelPosition = helpers().plotArea().getRectPlot().left;
            endLabelPosition = helpers().plotArea().getRectPlot().right;
        }

        List<Float> positionsToBeConverted = new ArrayList<>();
        positionsToBeConverted.add(startLabelPosition);

        // Stopping half a step short keeps an interior position from landing on or just before the
        // end position added next.
        for (double i = startLabelPosition + labelMargin; i <= endLabelPosition - labelMargin / 2.0; i += labelMargin) {
            positionsToBeConverted.add((float) i);
        }

        positionsToBeConverted.add(endLabelPosition);

        int xAxisIndex = 0;
        float difference;
        float diff = Float.MAX_VALUE;
        List<Long> values = new ArrayList<>();
        for (int j = 0; j < positionsToBeConverted.size(); j++) {
            xAxisIndex = -1;
            diff = Float.MAX_VALUE;

            for (Map.Entry<Integer, Float> entry : xAxisPositionsByIndex.entrySet()) {
                int key = entry.getKey();
                float value = entry.getValue();

                difference = Math.abs(value - positionsToBeConverted.get(j));
                if (difference < diff) {
                    diff = difference;
                    xAxisIndex = key;

                    if (difference == 0F) {
                        break;
                    }
                }
            }

            if (xAxisIndex >= 0 && xAxisIndex < helpers().data().getChartDataList().size()) {

                ChartData chartData = helpers().data().getChartDataList().get(xAxisIndex);

                if (!chartData.isDateEmpty()) {
                    this.xLabelPositionMap.put(chartData.getDate(), positionsToBeConverted.get(j));

                    values.add(chartData.getDate());
                }
            }
        }

        Log.i("HelperLabel", "XLabels: " + values);
    }

    /**
     * Linear interpolation of the index from the X range's min and max onto plot left and right,
     * divided by getDifference(). Example: left 0, right 100, min 0, max 10 and difference 10 put
     * index 5 at (100 * 5 + 0 * 5) / 10 = 50. The date is used only as a cache key.
     */
    private float calculateXPosition(int index, long value, HelperData.MaxMinValue maxMinMainX) {
        float maxX = (float) ((positionPlotRight * (index - maxMinMainX.getMinValue()) + positionPlotLeft * (maxMinMainX.getMaxValue() - index)) / maxMinMainX.getDifference());

        xAxisPositionsByIndex.put(index, maxX);
        xAxisPositionsByValue.put(value, maxX);
        return maxX;
    }

    /**
     * Sorts HelperData's Y label list in place, largest first, then maps each value with the main
     * Y range.
     */
    private void calculateYLabelPositions() {
        yLabelPositionMap = new HashMap<>();

        Collections.sort(helpers().data().getyLabelList(), Collections.reverseOrder());
        for (int i = 0; i < helpers().data().getyLabelList().size(); i++) {
            double y = helpers().data().getyLabelList().get(i);

            float yPosition = calculateYPosition(y, helpers().data().getMaxMinMainY());
            yLabelPositionMap.put(y, yPosition);
        }
    }

    /**
     * Puts the range max at plot top and the min at plot bottom, as screen y grows downward.
     * Example: top 0, bottom 200, min 0, max 100 and difference 100 put 25 at (200 * 75 + 0 * 25)
     * / 100 = 150.
     */
    private float calculateYPosition(double value, HelperData.MaxMinValue maxMinValueY) {
        float maxY = (float) ((positionPlotBottom * (maxMinValueY.getMaxValue() - value) + positionPlotTop * (value - maxMinValueY.getMinValue())) / maxMinValueY.getDifference());
        yAxisPositions.put(value, maxY);
        return maxY;
    }

    protected void calculatePathsAndLabelPositions() {

        Log.d("HelperPositions", "PlotArea: " + helpers().plotArea().getRectPlot());

        // Clearing first drops caches and paths from the previous data, so keys of removed compare
        // series do not linger.
        clear();

        positionPlotTop = helpers().plotArea().getRectPlot().top;
        positionPlotBottom = helpers().plotArea().getRectPlot().bottom;
        positionPlotLeft = helpers().plotArea().getRectPlot().left;
        positionPlotRight = helpers().plotArea().getRectPlot().right;

        linePath = new Path();
        fillPath = new Path();
        calculatePath(linePath, fillPath, helpers().data().getChartDataList(), helpers().data().getMaxMinMainY(), helpers().data().getMaxMinMainX());

        // Compare series share the main X range but each takes its own Y range from
        // getCompareMaxMinY.
        for (Map.Entry<String, List<ChartData>> compareEntry : helpers().data().getCompareChartDataMap().entrySet()) {
            compareLinePath.put(compareEntry.getKey(), new Path());
            compareFillPath.put(compareEntry.getKey(), new Path());

            calculatePath(compareLinePath.get(compareEntry.getKey()), compareFillPath.get(compareEntry.getKey()), compareEntry.getValue(), helpers().data().getCompareMaxMinY().get(compareEntry.getKey()), helpers().data().getMaxMinMainX());
        }

        calculateYLabelPositions();
        calculateXLabelPositions();
        calculatePositionDataMap(helpers().data().getMaxMinMainX());

        Log.e("HelperTouch", "Position Map: " + chartDataPositionMap);
    }

    /**
     * Leaves the main paths in place; reset() nulls those separately.
     */
    protected void clear() {
        chartDataPositionMap.clear();
        compareFillPath.clear();
        compareLinePath.clear();
        xLabelPositionMap.clear();
        yLabelPositionMap.clear();
        xAxisPositionsByIndex.clear();
        xAxisPositionsByValue.clear();
        yAxisPositions.clear();
    }

    public Map<Integer, ChartDataPosition> getChartDataPositionMap() {
        return chartDataPositionMap;
    }

    public Map<String, Path> getCompareFillPath() {
        return compareFillPath;
    }

    public Map<String, Path> getCompareLinePath() {
        return compareLinePath;
    }

    protected Path getFillPath() {
        return fillPath;
    }

    /**
     * Computed on demand from the last value; the call also adds that value to the Y cache.
     */
    protected float getLastPositionY() {
        return calculateYPosition(helpers().data().getLastValue().getValue(), helpers().data().getMaxMinMainY());
    }

    protected Path getLinePath() {
        return linePath;
    }


    protected Map<Long, Float> getxLabelPositionMap() {
        return xLabelPositionMap;
    }

    protected Map<Double, Float> getyLabelPositionMap() {
        return yLabelPositionMap;
    }

    protected void reset() {
        linePath = null;
        fillPath = null;
    }

    /**
     * For one pixel column, holds per series key ("MAIN" or a compare key) the nearest data point
     * and its pixel x and y.
     */
    public static class ChartDataPosition {
        private Map<String, ChartData> compareData = new HashMap<>();

        private int position;

        private Map<String, Float> xPositionMap = new HashMap<>();

        private Map<String, Float> yPositionMap = new HashMap<>();

        public ChartDataPosition(int position) {
            this.position = position;
        }

        /**
         * Stores the given maps directly in place of the empty defaults.
         */
        public ChartDataPosition(int position, Map<String, ChartData> compareData, Map<String, Float> xPositionMap, Map<String, Float> yPositionMap) {
            this.position = position;
            this.compareData = compareData;
            this.xPositionMap = xPositionMap;
            this.yPositionMap = yPositionMap;
        }

        public Map<String, ChartData> getCompareData() {
            return compareData;
        }

        public int getPosition() {
            return position;
        }

        public Map<String, Float> getxPositionMap() {
            return xPositionMap;
        }

        public Map<String, Float> getyPositionMap() {
            return yPositionMap;
        }

        @Override
        public String toString() {
            return "ChartDataPosition{" +
                    "position=" + position +
                    ", compareData=" + compareData +
                    ", xPositionMap=" + xPositionMap +
                    ", yPositionMap=" + yPositionMap +
                    '}';
        }
    }
}

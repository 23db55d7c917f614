/*
 * Holds the main series and any named compare series for a line chart and turns them into the Y
 * range, the Y labels and the X range, which callers read through getters. setData must run first,
 * because it stores the list and reads the label counts that later calculations divide by.
 * processData then pads, trims and date-sorts the main list, realigns each compare series onto the
 * main dates, and computes one Y range shared by all series before building labels. After that,
 * addData replaces the newest point in place and reports whether the change is significant.
 */
package com.mirovel.android.core.view.linechart.helpers;

import logging.Logger;

import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class HelperData extends BaseLineChartHelper {

    private int numberOfLabelsY;
    private int numberOfLabelsX;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private long periodInMilliSeconds;

    /**
     * setData stores the caller's list without copying it, so padding and sorting act on that list
     * until trimming replaces it with a subList view.
     */
    private List<ChartData> chartDataList;
    private Map<String, List<ChartData>> compareChartDataMap = new HashMap<>();
    private ChartData lastValue;
    private MaxMinValue maxMinMainY;
    private MaxMinValue maxMinMainX;
    private Map<String, MaxMinValue> compareMaxMinY = new HashMap<>();
    private List<Double> yLabelList;
    private Map<String, List<Double>> compareYLabelMap = new HashMap<>();

    public HelperData(LineChartHelpers helpers, LineChartProperties properties) {
        super(helpers, properties);
    }

    private void calculateMaxMinValuesAndLabelsY() {
        maxMinMainY = calculateMaxMinY(chartDataList);

        for(Map.Entry<String, List<ChartData>> entry : compareChartDataMap.entrySet())
        {
            if (entry.getValue() != null && entry.getValue().size() > 1)
            {
                MaxMinValue compareMaxMin = calculateMaxMinY(entry.getValue());
                compareMaxMinY.put(entry.getKey(), compareMaxMin);
            }
        }

        // The main range is widened to cover every compare series so that no line falls outside
        // the axis; the main threshold is kept.
        double tempMax = maxMinMainY.getMaxValue();
        double tempMin = maxMinMainY.getMinValue();

        for(Map.Entry<String, MaxMinValue> entry : compareMaxMinY.entrySet())
        {
            if (entry.getValue().getMaxValue() > tempMax)
                tempMax = entry.getValue().getMaxValue();
            if (entry.getValue().getMinValue() < tempMin)
                tempMin = entry.getValue().getMinValue();
        }

        maxMinMainY = new MaxMinValue(tempMax, tempMin, maxMinMainY.getThreshold());

        // Every compare key, including series skipped above for having fewer than two points, ends
        // up pointing at the combined range, so all lines share one Y scale.
        for(Map.Entry<String, List<ChartData>> entry : compareChartDataMap.entrySet())
        {
            compareMaxMinY.put(entry.getKey(), maxMinMainY);
        }

        calculateYLabels();
    }

    /**
     * Finds the extremes among non-empty values and pads each side by half a label step, which is
     * stored as the threshold. Example with all values equal to 10 and five Y labels: the equal
     * extremes widen by 30% to 7 and 13, the threshold is (6 / 4) / 2 = 0.75, and the result is
     * 13.75 and 6.25. If every non-empty value is 0, the range and threshold stay 0.
     */
    private MaxMinValue calculateMaxMinY(List<ChartData> data) {
        double maxY = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;

        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isValueEmpty()) {
                if (data.get(i).getValue() > maxY)
                    maxY = data.get(i).getValue();
                if (data.get(i).getValue() < minY)
                    minY = data.get(i).getValue();
            }
        }

        if (minY == maxY) {
            minY -= Math.abs(minY) * 0.3;
            maxY += Math.abs(maxY) * 0.3;
        }

        double threshold = ((maxY - minY) / (numberOfLabelsY - 1)) / 2.0;
        return new MaxMinValue(maxY + threshold, minY - threshold, threshold);
    }

    private void calculateYLabels() {
        if (!properties().labelY().isShouldNormalizeData()) {
            // The loop's half-step allowance absorbs floating-point drift, so the max itself is
            // still included. For 6.25 to 13.75 with five labels, the step is 1.875 and the labels
            // are 6.25, 8.125, 10, 11.875 and 13.75.
            double stepY = (maxMinMainY.getMaxValue() - maxMinMainY.getMinValue()) / (numberOfLabelsY - 1);
            Logger.log("LineChart", "HelperData: maxY:" + maxMinMainY.maxValue + " - minY: " + maxMinMainY.minValue + " - Step:" + stepY + " - NumberOfLabels: " + numberOfLabelsY);
            yLabelList = new ArrayList<>();
            if (stepY > 0) {
                double currentValue;
                for (currentValue = maxMinMainY.getMinValue();
                     currentValue <= ((maxMinMainY.getMaxValue() + (stepY / 2.0)));
                     currentValue += stepY)
                    yLabelList.add(currentValue);
            }
        }
        else {
            // Snaps the range to a rounded step. For 6.25 to 13.75 with five labels, the step
            // 1.875 becomes 2, the min rounds to 6, and the max becomes 2 * round(6.875 + 1) = 16,
            // giving six labels from 6 to 16. The threshold becomes 0, so addData then treats any
            // value change as significant.
            double stepY = roundStep(maxMinMainY);

            double minY = stepY * Math.round((maxMinMainY.minValue / stepY));
            double maxY = stepY * Math.round((maxMinMainY.maxValue / stepY) + 1);

            maxMinMainY = new MaxMinValue(maxY, minY, 0.0);

            yLabelList = new ArrayList<>();
            if (stepY > 0) {
                double currentValue;
                for (currentValue = maxMinMainY.getMinValue();
                     currentValue <= ((maxMinMainY.getMaxValue() + (stepY / 2.0)));
                     currentValue += stepY)
                    yLabelList.add(currentValue);
            }

            for(Map.Entry<String, List<ChartData>> entry : compareChartDataMap.entrySet())
            {
                compareMaxMinY.put(entry.getKey(), maxMinMainY);
            }
        }
    }

    private void normalizeData() {
        // Fill empty data
        if (chartDataList.size() < numberOfLabelsX) {
            long lastDate;
            long interval;

            // Empty points are prepended going back in time by the gap between the first two
            // dates. For example, points at 100, 110 and 120 with five X labels gain empty points
            // at 90 and 80. With fewer than two points the gap is 0, so all padding shares a
            // single date.
            if (chartDataList.size() >= 2) {
                lastDate = chartDataList.get(0).getDate();
                interval = chartDataList.get(1).getDate() - lastDate;
            } else if (chartDataList.size() == 1) {
                lastDate = chartDataList.get(chartDataList.size() - 1).getDate();
                interval = 0;
            } else {
                lastDate = System.currentTimeMillis();
                interval = 0;
            }

            int count = numberOfLabelsX - chartDataList.size();

            for (int i = 0; i < count; i++) {
                lastDate -= interval;
                chartDataList.add(0, ChartData.createEmpty(lastDate));
            }
        }

        // Keeps only the last 100 points unless the line is set to show all data. The list may be
        // a subList view of the caller's list.
        if (chartDataList.size() > 100) {
            try {
                if (!properties().line().isShowAllData())
                    chartDataList = chartDataList.subList(chartDataList.size() - 100, chartDataList.size());
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }

        sortChartData(chartDataList);

        if (!compareChartDataMap.isEmpty())
        {
            // Each compare series is rebuilt on the main dates. For each main date it takes the
            // compare point with exactly that date, or an empty point if there is none, and it
            // drops compare points on any other date. The early break expects the compare list to
            // be in ascending date order.
            for(Map.Entry<String, List<ChartData>> entry : compareChartDataMap.entrySet())
            {
                List<ChartData> compareOriginal = entry.getValue();
                List<ChartData> compareNormalized = new ArrayList<>(chartDataList.size());

                for (int i = 0; i < chartDataList.size(); i++) {
                    long date = chartDataList.get(i).getDate();

                    ChartData chartData = null;
                    for (int j = 0; j < compareOriginal.size(); j++) {
                        if (compareOriginal.get(j).getDate() == date) {
                            chartData = compareOriginal.get(j);
                            break;
                        } else if (compareOriginal.get(j).getDate() > date) {
                            break;
                        }
                    }

                    if (chartData == null) {
                        chartData = ChartData.createEmpty(date);
                    }

                    compareNormalized.add(chartData);
                }

                sortChartData(compareNormalized);
                compareChartDataMap.put(entry.getKey(), compareNormalized);
            }
        }

        // X runs over point positions, not dates: 100 points give a range of 0 to 99.
        maxMinMainX = new MaxMinValue(chartDataList.size() - 1, 0, 0);
    }

    /**
     * Rounds the raw step up to a multiple of the power of ten one digit below its magnitude:
     * 1.875 uses 1 and becomes 2, 37 uses 10 and becomes 40, and 0.42 uses 0.1 and becomes 0.5.
     */
    private Double roundStep(MaxMinValue value) {

        double stepY = value.getDifference() / (numberOfLabelsY - 1);

        double backlog = Math.pow(10.0, Math.ceil(Math.log10(stepY) - 1));
        return Math.ceil(stepY / backlog) * backlog;
    }

    /**
     * Collections.sort is stable, so points with equal dates keep their order; the renumbering
     * afterwards makes each index equal its position.
     */
    private void sortChartData(List<ChartData> data) {
        Collections.sort(data, (o1, o2) -> {
            long date1 = o1.getDate();
            long date2 = o2.getDate();

            return date1 < date2 ? -1 : (date1 == date2 ? 0 : 1);
        });

        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIndex(i);
        }
    }

    /**
     * The series is stored as given; it is aligned to the main dates only on the next processData.
     */
    protected boolean addCompareData(final String compareName, final List<ChartData> compareData) {
        if (compareData.size() > 1)
        {
            compareChartDataMap.put(compareName, compareData);
            return true;
        }
        return false;
    }

    /**
     * Replaces the newest point rather than appending, so the list length does not change.
     * lastValue and maxMinMainY must already be set, which requires processData to have run.
     * Returns true when the value moves by more than twice the threshold, when the time since the
     * replaced point reaches the period, or when the value leaves the Y range. Example: threshold
     * 0.75, last value 10, new value 11.6 gives 1.6 > 1.5, so the result is true.
     */
    protected boolean addData(final ChartData value) {
        if (chartDataList != null && chartDataList.size() > 0) {
            double valueDifference = Math.abs(value.getValue() - lastValue.getValue());
            long periodDifference = Math.abs(value.getDate() - lastValue.getDate());

            boolean isDataSet = valueDifference > (maxMinMainY.getThreshold() * 2) || periodDifference >= periodInMilliSeconds || value.getValue() > maxMinMainY.getMaxValue() || value.getValue() < maxMinMainY.getMinValue();

            value.setIndex(chartDataList.size() - 1);
            chartDataList.set(chartDataList.size()-1, value);
            lastValue = value;

            return isDataSet;
        } else
            return false;
    }

    /**
     * The label counts and period survive until the next setData.
     */
    protected void clear() {
        chartDataList = null;
        yLabelList = null;
        lastValue = null;
        maxMinMainY = null;
        maxMinMainX = null;
        compareChartDataMap.clear();
        compareMaxMinY.clear();
        compareYLabelMap.clear();
    }

    public List<ChartData> getChartDataList() {
        return chartDataList;
    }

    public Map<String, List<ChartData>> getCompareChartDataMap() {
        return compareChartDataMap;
    }

    public Map<String, MaxMinValue> getCompareMaxMinY() {
        return compareMaxMinY;
    }

    public ChartData getLastValue() {
        return lastValue;
    }

    public MaxMinValue getMaxMinMainX() {
        return maxMinMainX;
    }

    public MaxMinValue getMaxMinMainY() {
        return maxMinMainY;
    }

    protected List<Double> getyLabelList() {
        return yLabelList;
    }

    protected void processData() {
        normalizeData();
        calculateMaxMinValuesAndLabelsY();
    }

    protected boolean removeCompareData(final String compareName) {
        if (compareChartDataMap.containsKey(compareName))
        {
            compareChartDataMap.remove(compareName);
            compareMaxMinY.remove(compareName);
            return true;
        }
        else
            return false;
    }

    /**
     * Lists with fewer than two points are rejected and leave all earlier state untouched. Label
     * counts are read here, so property changes take effect only on the next call.
     */
    protected boolean setData(final List<ChartData> chartData, long periodInMilliSeconds) {

        if (chartData.size() > 1) {

            this.chartDataList = chartData;
            lastValue = chartData.get(chartData.size() - 1);
            numberOfLabelsY = properties().labelY().getNumberOfLabels();
            numberOfLabelsX = properties().labelX().getNumberOfLabels();
            this.periodInMilliSeconds = periodInMilliSeconds;
            return true;
        }
        return false;
    }

    protected static class MaxMinValue {
        double maxValue;
        double minValue;
        double threshold;

        public MaxMinValue(double maxValue, double minValue, double threshold) {
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.threshold = threshold;
        }

        public double getDifference() {
            return maxValue - minValue;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public double getMinValue() {
            return minValue;
        }

        public double getThreshold() {
            return threshold;
        }

    }
}

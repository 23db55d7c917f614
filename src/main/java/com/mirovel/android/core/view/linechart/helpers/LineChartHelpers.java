/*
 * Creates the chart helpers and wires them together, passing this object to each so they can reach
 * one another. The heavy calculation runs on one background thread. doCalculate, doAddData and the
 * compare-data methods queue their work there, so passes never overlap and run in the order they
 * are submitted. Completion is posted back to the main thread through the callback, while setData,
 * setSizes, clear and doDraw run directly on the caller's thread.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mirovel.android.core.view.linechart.LineChart;
import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class LineChartHelpers {

    private Context context;

    /**
     * True only while calculateOperations runs, so callers can tell whether a pass is under way.
     */
    private AtomicBoolean isCalculating = new AtomicBoolean(false);

    private HelperData data;

    private HelperDraw draw;

    private HelperGrid grids;

    private HelperLabel labels;

    private HelperLastIndicator lastIndicator;

    private HelperPlotArea plotArea;

    private HelperPositions positions;

    private HelperTouch touch;

    private LineChartHelperCallback callback;

    private Executor singleThreadExecutor;

    private Handler uiHandler;

    public LineChartHelpers(Context context, LineChartProperties properties, LineChartHelperCallback callback) {
        this.context = context;
        // Main-thread handler, also given to HelperTouch for posting callbacks.
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();

        this.plotArea = new HelperPlotArea(this, properties);
        this.data = new HelperData(this, properties);
        this.positions = new HelperPositions(this, properties);
        this.labels = new HelperLabel(this, properties);
        this.grids = new HelperGrid(this, properties);
        this.lastIndicator = new HelperLastIndicator(this, properties);
        this.draw = new HelperDraw(this, properties);
        this.touch = new HelperTouch(this, properties, uiHandler);

        this.callback = callback;
    }

    /**
     * Positions read the plot rectangle, so they come after the bounds step. The indicator takes
     * the last y from the positions, and findLast replays the last touch against the rebuilt
     * column map.
     */
    private void calculateOperations() {
        isCalculating.set(true);
        data().processData();
        plotArea().calculateLabelSizes();
        plotArea().calculateBounds();
        positions().calculatePathsAndLabelPositions();

        lastIndicator().calculateIndicator(data.getLastValue().getValue(), positions.getLastPositionY());
        grids().calculateGridPositions();
        labels().calculateLabelPositions();
        touch().findLast();

        isCalculating.set(false);
    }

    /**
     * Full pass for doCalculate, reported as the first operation and as needing a redraw.
     */
    private Runnable calculateRunnable = () -> {
        calculateOperations();
        onCalculateComplete(true, true);
    };

    /**
     * A single reusable task: doAddData stores the point on it before queuing. It runs a full pass
     * only when addData reports one is needed, but it always moves the last indicator to the new
     * point's value.
     */
    private CalculateAdd calculateAddRunnable = new CalculateAdd() {
        @Override
        public void run() {
            boolean isRedrawn = data.addData(chartData);

            Log.w("LineChartHelpers", "isRedrawn: " + isRedrawn);

            if (isRedrawn) {
                calculateOperations();
            }

            lastIndicator.calculateIndicator(chartData.getValue(), positions.getLastPositionY());

            onCalculateComplete(false, isRedrawn);
        }
    };

    /**
     * Delivers the result on the main thread, whichever thread finished the work.
     */
    private void onCalculateComplete(boolean isFirstOperation, boolean isNeedToRedraw) {
        uiHandler.post(() -> callback.onCalculateComplete(isFirstOperation, isNeedToRedraw));
    }

    /**
     * Recalculates and signals a redraw only when HelperData reports that the compare list changed
     * something.
     */
    public void addCompareData(String companyId, List<ChartData> chartDataList) {
        singleThreadExecutor.execute(() -> {
            boolean isRedrawn = data().addCompareData(companyId, chartDataList);

            if (isRedrawn) {
                calculateOperations();
                onCalculateComplete(false, true);
            }
        });
    }

    /**
     * Runs on the caller's thread, not on the calculation thread.
     */
    public void clear() {
        data().clear();
        positions().clear();
    }

    public HelperData data() {
        return data;
    }

    public void doAddData(ChartData chartData) {
        calculateAddRunnable.setChartData(chartData);
        singleThreadExecutor.execute(calculateAddRunnable);
    }

    public void doCalculate() {
        singleThreadExecutor.execute(calculateRunnable);
    }

    public void doDraw(LineChart lineChart, Canvas canvas, boolean isFirstDraw, float density) {
        draw().doDraw(lineChart, canvas, isFirstDraw, density);
    }

    public HelperDraw draw() {
        return draw;
    }

    public HelperGrid grids() {
        return grids;
    }

    public boolean isCalculating() {
        return isCalculating.get();
    }

    public HelperLabel labels() {
        return labels;
    }

    public HelperLastIndicator lastIndicator() {
        return lastIndicator;
    }

    public HelperPlotArea plotArea() {
        return plotArea;
    }

    public HelperPositions positions() {
        return positions;
    }

    /**
     * Unlike adding, this runs no recalculation pass before signalling the redraw.
     */
    public void removeCompareData(String companyId) {
        singleThreadExecutor.execute(() -> {
            boolean isRedrawn = data().removeCompareData(companyId);
            if (isRedrawn) {
                onCalculateComplete(false, true);
            }
        });
    }

    public boolean setData(List<ChartData> chartDataList, long date) {
        return data().setData(chartDataList, date);
    }

    /**
     * Passes the view's size and padding; the returned flag comes from the plot-area helper.
     */
    public boolean setSizes(LineChart lineChart) {
        return plotArea().setContainerSize(lineChart.getWidth(), lineChart.getHeight(), lineChart.getPaddingLeft(), lineChart.getPaddingTop(), lineChart.getPaddingRight(), lineChart.getPaddingBottom());
    }

    public HelperTouch touch() {
        return touch;
    }

    /**
     * Holds the point for the shared add task between setChartData and run.
     */
    private static abstract class CalculateAdd implements Runnable {
        protected ChartData chartData;

        public void setChartData(ChartData chartData) {
            this.chartData = chartData;
        }
    }
}

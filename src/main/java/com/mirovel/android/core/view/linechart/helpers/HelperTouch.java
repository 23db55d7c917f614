/*
 * Maps a touch inside the plot rectangle to the per-column position built by HelperPositions and
 * reports a changed position to the crosshair callback on the main thread. It also returns whether
 * a redraw is needed. The last touch coordinates are kept so findLast can replay them after a
 * recalculation rebuilds the position map.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mirovel.android.core.view.linechart.LineChart;

public class HelperTouch extends BaseLineChartHelper {

    private LineChart.CrossairCallback crossairCallback;

    private HelperPositions.ChartDataPosition lastChartDataPosition;

    private HelperPositions.ChartDataPosition previousChartDataPosition;

    private Handler handler;

    /**
     * -1 means no touch recorded yet; findLast does nothing until both are set.
     */
    public float lastX = -1, lastY = -1;

    public HelperTouch(LineChartHelpers helpers, LineChartProperties properties, Handler handler) {
        super(helpers, properties);
        this.handler = handler;
    }

    /**
     * Each pass creates new position objects, so a replay that finds a column normally counts as a
     * change and notifies the callback again.
     */
    protected void findLast() {
        if (lastX != -1 && lastY != -1) {
            onTouch(lastX, lastY);
        }
    }

    public HelperPositions.ChartDataPosition getLastChartDataPosition() {
        return lastChartDataPosition;
    }

    public boolean onTouch(float x, float y) {
        boolean redraw = false;
        if (helpers().plotArea().getRectPlot().contains(x, y)) {
            lastX = x;
            lastY = y;

            previousChartDataPosition = lastChartDataPosition;

            // Can be null if the map does not yet cover this column. A change to null still
            // triggers a redraw, but the callback is only told about non-null positions.
            lastChartDataPosition = helpers().positions().getChartDataPositionMap().get((int) x);
            Log.v("HelperTouch", "Touch Position: " + x + " Positions: " + lastChartDataPosition);

            // Compared by reference, not by content.
            if (previousChartDataPosition != lastChartDataPosition) {
                if (crossairCallback != null && lastChartDataPosition != null) {
                    final HelperPositions.ChartDataPosition position = lastChartDataPosition;

                    // findLast runs on the calculation thread, so off the main looper the callback
                    // is posted through the handler instead of called directly.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        handler.post(() -> crossairCallback.onDataChanged(position.getCompareData().get("MAIN"), position.getCompareData()));
                    } else {
                        crossairCallback.onDataChanged(position.getCompareData().get("MAIN"), position.getCompareData());
                    }
                }

                redraw = true;
            }
        }

        return redraw;
    }

    /**
     * After this, the next touch that finds a position always counts as a change.
     */
    public void reset(){
        lastChartDataPosition = null;
        previousChartDataPosition = null;
    }

    /**
     * findLast will then replay a touch at (0, 0), which acts only if the plot rectangle contains
     * that point.
     */
    public void resetToBeginning() {
        lastX = 0;
        lastY = 0;
    }

    public void setCrossairCallback(LineChart.CrossairCallback crossairCallback) {
        this.crossairCallback = crossairCallback;
    }
}

/*
 * Renders a line chart as a custom view, passing calculation, drawing and touch handling to a
 * LineChartHelpers built around a shared LineChartProperties. Data arrives through setData and
 * size through onSizeChanged; each sets a flag and calls process, so the helpers calculate only
 * once both are present, in either order. When a calculation finishes, the helpers call back,
 * which marks the view ready and either starts a fade-in or just redraws. Down and move touches go
 * to the helpers' touch handler, which also receives the CrossairCallback.
 */
package com.mirovel.android.core.view.linechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mirovel.android.core.view.linechart.datamodel.ChartData;
import com.mirovel.android.core.view.linechart.helpers.LineChartHelperCallback;
import com.mirovel.android.core.view.linechart.helpers.LineChartHelpers;
import com.mirovel.android.core.view.linechart.helpers.LineChartProperties;
import com.mirovel.android.core.view.linechart.helpers.PropertyLine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class LineChart extends View {

    public interface CrossairCallback {
        void onDataChanged(ChartData data, Map<String, ChartData> compareMap);
    }

    private LineChartProperties lineChartProperties;

    private LineChartHelpers lineChartHelpers;

    private boolean isDataSet = false;
    private boolean isSizeSet = false;

    private boolean clear = false;
    private boolean isReady = false;
    /**
     * Runs from 0 to 1 during the fade-in and starts at 0, so addData is ignored until the fade-in
     * ends or setAnimationEnabled(false) sets it to 1.
     */
    private float animationValue = 0f;
    private boolean animationEnabled = true;

    private ValueAnimator valueAnimator;
    private CrossairCallback crossairCallback;



    /**
     * The helpers invoke this after a calculation. shouldClear is kept for the next onDraw, and
     * isReady stays true from then on. The animation runs only when both the view setting and the
     * helper's request allow it; otherwise a plain redraw is queued.
     */
    private LineChartHelperCallback lineChartHelperCallback = (shouldAnimate, shouldClear) -> {
        clear = shouldClear;
        isReady = true;
        if (animationEnabled && shouldAnimate)
            startAnimation();
        else
            invalidate();

    };

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        lineChartProperties = new LineChartProperties(getContext());
        lineChartHelpers = new LineChartHelpers(getContext(), lineChartProperties, lineChartHelperCallback);
        // A two-second fade-in: each frame stores the fraction, applies it as the view's alpha and
        // redraws, so doDraw receives the same fraction.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(2000L);
        valueAnimator.addUpdateListener(animation -> {
            animationValue = (float)(animation.getAnimatedValue());
            Log.i("LineChart", "AnimationValue: " + animationValue);
            setAlpha(animationValue);
            invalidate();
        });

        onInit();
    }

    @SuppressWarnings({"WeakerAccess"})
    protected void onInit() {

    }

    /**
     * Whichever of setData or onSizeChanged arrives second triggers doCalculate; until then
     * nothing is calculated.
     */
    private void process() {
        if (isDataSet && isSizeSet)
            lineChartHelpers.doCalculate();
    }

    private void startAnimation() {
        valueAnimator.start();
    }

    /**
     * The call is ignored unless the name is non-empty, line properties are given and the series
     * has at least two points. The line style is registered under the name before the data goes to
     * the helpers.
     */
    public void addCompareData(final String compareName, final PropertyLine compareLineProperties, final List<ChartData> compareData) {
        if (compareName != null && compareName.length() > 0) {
            if (compareLineProperties != null && compareData != null && compareData.size() > 1) {
                lineChartProperties.getCompareLinePropertyMap().put(compareName, compareLineProperties);
                lineChartHelpers.addCompareData(compareName, compareData);
            }
        }
    }

    /**
     * Live points are dropped while animationValue is below 1, so updates cannot land in the
     * middle of a fade-in.
     */
    public void addData(final ChartData data) {
        if (animationValue >= 1f)
            lineChartHelpers.doAddData(data);
    }

    public void clear() {
        lineChartHelpers.clear();
    }

    public LineChartHelpers helpers() {
        return lineChartHelpers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isReady)
            lineChartHelpers.doDraw(this, canvas, clear, animationValue);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        isSizeSet = lineChartHelpers.setSizes(this);
        process();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("HelperTouch", event.toString());
        // Only down and move events go to the touch helper, and its result is returned. A false on
        // ACTION_DOWN therefore stops Android from delivering the following moves to this view.
        // Every other action falls through to the default View handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            boolean isBusyClicksEvent = lineChartHelpers.touch().onTouch(event.getX(), event.getY());
            if (isBusyClicksEvent)
                invalidate();
            return isBusyClicksEvent;
        }
        return super.onTouchEvent(event);

    }

    public LineChartProperties properties() {
        return lineChartProperties;
    }

    public void removeCompareData(final String compareName) {
        if (compareName != null && compareName.length() > 0) {
            lineChartProperties.getCompareLinePropertyMap().remove(compareName);
            lineChartHelpers.removeCompareData(compareName);
        }
    }

    public void resetCrossairToBeginning() {
        lineChartHelpers.touch().resetToBeginning();
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        if (!enabled)
        {
            animationValue = 1f;
            setAlpha(1f);
        }
    }

    public void setCrossairCallback(CrossairCallback crossairCallback) {
        this.crossairCallback = crossairCallback;
        lineChartHelpers.touch().setCrossairCallback(crossairCallback);
    }

    /**
     * The period is converted to milliseconds; for example, 5 with TimeUnit.MINUTES gives 300000.
     * The touch state is reset on every call, even when the helpers reject the data.
     */
    public void setData(final List<ChartData> data, final int period, final TimeUnit unit) {
        isDataSet = lineChartHelpers.setData(data, unit.toMillis(period));
        lineChartHelpers.touch().reset();
        process();
    }
}

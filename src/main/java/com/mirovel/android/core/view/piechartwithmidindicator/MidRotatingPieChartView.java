/*
 * Draws a tappable donut chart of generic items, with a triangular pointer in the center aimed at
 * the selected slice. Slice sizes come from absolute values, and fill colors come from a signed
 * value mapped onto stepped positive and negative shades. setData turns the caller's items into
 * PieChartItem records through a PieChartValueProvider. onSizeChanged lays out the concentric
 * bounds and precomputes one pointer path per degree; both routes end in calculatePositions, which
 * assigns angles, colors and label boxes that onDraw then paints. A tap on the ring finds the
 * slice under the finger, notifies the listener and animates the pointer to that slice's middle
 * angle. Angles follow the canvas convention of degrees measured clockwise from the positive x
 * axis.
 */
package com.mirovel.android.core.view.piechartwithmidindicator;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import logging.Logger;
import logging.DimensionUnit;

import com.mirovel.android.core.view.customfont.CustomFontHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.graphics.ColorUtils;

/**
 * T is the caller's model type; it is only stored in each PieChartItem and handed back through the
 * listener, never inspected by the view.
 */
public class MidRotatingPieChartView<T> extends View {
    /**
     * Floored angle written by TriangleMoveAngleEvaluator on every animation frame; onDraw reads
     * it while isInTriangleAnimation is true.
     */
    private float currentTriangleAnimationAngle = 0;
    /**
     * Last floored angle the pointer was actually drawn at, set in drawTriangle; onTouchEvent
     * passes it as the start of the next animation.
     */
    private float currentTriangleAngle;
    /**
     * Index into pieChartItemList of the slice the pointer rests on when no animation runs.
     */
    private int currentSelected = 0;

    private List<PieChartItem<T>> pieChartItemList;

    protected MidRotatingPieChartListener<T> midRotatingPieChartListener;

    private float sizeWidth;
    private float sizeHeight;
    private float sizeBorderOuter;
    private float sizeBorderInner;
    private float sizeBorderBetweenArcs;
    private float sizeLabelText = 24;
    private float sizeLabelLeftRightPadding = 10;
    private float sizeLabelTopBottomPadding = 10;

    /**
     * Fraction of the chart diameter taken by the middle disk; with 0.6 and an 800 px chart the
     * middle disk is 480 px across.
     */
    private float middlePercentage;

    private int neutralColor;
    private List<Integer> positiveColorList;
    private List<Integer> negativeColorList;
    /**
     * Number of shades in each of positiveColorList and negativeColorList, as set by setColors.
     */
    private int colorStepCount;
    private int colorBorder;

    private float sizeArcsRadius;
    private float sizeMiddleGrayRadius;
    private float sizeMiddleWhiteRadius;
    private RectF rectTotalBounds;
    private RectF rectArcsBounds;
    private RectF rectMiddleGrayBounds;
    private RectF rectMiddleWhiteBounds;
    private RectF rectMiddleTextBounds;

    private Paint paintArcFill;
    private Paint paintArcBorder;
    private Paint paintGrayBackground;
    private Paint paintMiddleBackground;
    private Paint paintArcText;
    private Paint paintArcTextLabelBackground;
    private Paint paintArcTextLabelBorder;

    private float centerX;
    private float centerY;
    private boolean isInTriangleAnimation = false;

    private ValueAnimator triangleAnimator;
    /**
     * Pointer paths keyed by whole degrees 0 through 360 as floats; drawTriangle floors its angle
     * so the lookup hits an exact key.
     */
    private Map<Float, Path> trianglePathMap;
    private Map<Float, PointF> labelPositionMap;
    private boolean itemsReady;
    /**
     * Sum of the absolute pie values from setData; 360 divided by it gives degreePerUnit.
     */
    private float totalData;
    private float degreePerUnit;
    /**
     * Largest color value seen in setData, floored at 0 because it starts at 0; getColor scales
     * positive values against it.
     */
    private float maxPositiveColorValue;
    /**
     * Smallest color value seen in setData, capped at 0 because it starts at 0; getColor scales
     * negative values against its magnitude.
     */
    private float minNegativeColorValue;

    public MidRotatingPieChartView(Context context) {
        super(context);
        init();
    }

    public MidRotatingPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MidRotatingPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fits the chart into the largest square centered in the view, then derives the nested
     * rectangles and radii from it, so sizeWidth and sizeHeight must be set first.
     */
    private void calculateBounds() {
        float startX = 0;
        float startY = 0;
        float diameter = sizeWidth;
        // For a 1080x800 view the diameter becomes 800 and the square starts at x 140, centering
        // it horizontally.
        if (sizeWidth > sizeHeight) {
            diameter = sizeHeight;
            startX = (sizeWidth - sizeHeight) / 2;
            startY = 0;
        } else if (sizeHeight > sizeWidth) {
            diameter = sizeWidth;
            startX = 0;
            startY = (sizeHeight - sizeWidth) / 2;
        }
        rectTotalBounds.left = startX;
        rectTotalBounds.right = startX + diameter;
        rectTotalBounds.top = startY;
        rectTotalBounds.bottom = startY + diameter;


        // The slice ring is inset by the outer border so the background circle drawn in the border
        // color shows as a rim around it.
        rectArcsBounds.left = rectTotalBounds.left + sizeBorderOuter;
        rectArcsBounds.right = rectTotalBounds.right - sizeBorderOuter;
        rectArcsBounds.top = rectTotalBounds.top + sizeBorderOuter;
        rectArcsBounds.bottom = rectTotalBounds.bottom - sizeBorderOuter;

        // The middle disk is centered on the view rather than on rectTotalBounds; both centers
        // coincide because the square is centered.
        float middleDiameter = diameter * middlePercentage;
        startX = (sizeWidth - middleDiameter) / 2;
        startY = (sizeHeight - middleDiameter) / 2;
        rectMiddleGrayBounds.left = startX;
        rectMiddleGrayBounds.top = startY;
        rectMiddleGrayBounds.right = startX + middleDiameter;
        rectMiddleGrayBounds.bottom = startY + middleDiameter;

        rectMiddleWhiteBounds.left = rectMiddleGrayBounds.left + sizeBorderInner;
        rectMiddleWhiteBounds.right = rectMiddleGrayBounds.right - sizeBorderInner;
        rectMiddleWhiteBounds.top = rectMiddleGrayBounds.top + sizeBorderInner;
        rectMiddleWhiteBounds.bottom = rectMiddleGrayBounds.bottom - sizeBorderInner;

        double whiteDiameter = rectMiddleWhiteBounds.width();
        // Inset that turns the circle into the square inscribed in it: r minus r times sqrt(2)/2,
        // so a 200 px disk gives about 29.3 px per side and a 141 px square.
        float textBoxPadding = (float) ((whiteDiameter / 2) - ((whiteDiameter / 2) * Math.sqrt(2) / 2));
        rectMiddleTextBounds.left = rectMiddleWhiteBounds.left + textBoxPadding;
        rectMiddleTextBounds.right = rectMiddleWhiteBounds.right - textBoxPadding;
        rectMiddleTextBounds.top = rectMiddleWhiteBounds.top + textBoxPadding;
        rectMiddleTextBounds.bottom = rectMiddleWhiteBounds.bottom - textBoxPadding;

        centerX = sizeWidth / 2;
        centerY = sizeHeight / 2;

        sizeMiddleWhiteRadius = (rectMiddleWhiteBounds.right - rectMiddleWhiteBounds.left) / 2;
        sizeMiddleGrayRadius = (rectMiddleGrayBounds.right - rectMiddleGrayBounds.left) / 2;
        sizeArcsRadius = (rectArcsBounds.right - rectArcsBounds.left) / 2;

        float triangleHeight = 2;
        float triangleBaseWidth = 7;

        float xCenter = sizeWidth / 2;
        float yCenter = sizeHeight / 2;

        // Precompute the indicator triangle path for every whole degree
        for (int i = 0, d = 0; i <= 360; i++, d++) {
            float cX1 = xCenter + (float) ((sizeMiddleGrayRadius - triangleHeight) * Math.cos(Math.toRadians(d)));
            float cY1 = yCenter + (float) ((sizeMiddleGrayRadius - triangleHeight) * Math.sin(Math.toRadians(d)));
            float cX2 = xCenter + (float) ((sizeMiddleWhiteRadius - triangleBaseWidth) * Math.cos(Math.toRadians(d + triangleBaseWidth)));
            float cY2 = yCenter + (float) ((sizeMiddleWhiteRadius - triangleBaseWidth) * Math.sin(Math.toRadians(d + triangleBaseWidth)));
            float cX3 = xCenter + (float) ((sizeMiddleWhiteRadius - triangleBaseWidth) * Math.cos(Math.toRadians(d - triangleBaseWidth)));
            float cY3 = yCenter + (float) ((sizeMiddleWhiteRadius - triangleBaseWidth) * Math.sin(Math.toRadians(d - triangleBaseWidth)));

            Path path = new Path();
            path.moveTo(cX1, cY1);
            path.lineTo(cX2, cY2);
            path.lineTo(cX3, cY3);
            path.lineTo(cX1, cY1);
            path.close();

            // Angle 360 is stored too, so a middle angle that floors to exactly 360 still finds a
            // path.
            trianglePathMap.put((float) d, path);
        }

        // The listener hears onCalculate after the bounds, including rectMiddleTextBounds, are
        // updated, but before slice positions are recomputed.
        if (midRotatingPieChartListener != null) {
            midRotatingPieChartListener.onCalculate();
        }

        // Slice and label positions depend on the center and radii just computed, so they are
        // redone on every size change; positions computed by setData before the first layout use
        // zero radii and are replaced here.
        calculatePositions();
    }

    /**
     * Requires totalData > 0 for a non-empty list, otherwise degreePerUnit is not finite.
     * An out-of-range currentSelected is reset to 0 before the listener is given that item, every
     * time positions are recomputed.
     */
    private void calculatePositions() {
        itemsReady = false;
        if (pieChartItemList != null && !pieChartItemList.isEmpty()) {
            // Labels sit on the circle halfway between the middle disk's edge and the outer edge
            // of the slices.
            float textRadius = sizeMiddleGrayRadius + ((sizeArcsRadius - sizeMiddleGrayRadius) / 2);
            degreePerUnit = 360 / totalData;
            float start = 0;
            for (PieChartItem<T> item : pieChartItemList) {
                item.setStartAngle(start);
                // With values 0.4, 0.2, 0.05, 0.1, 0.05 and 0.2 the total is 1, so the first slice
                // sweeps 144 degrees with its middle at 72, and the second starts at 144, sweeps
                // 72 and centers at 180.
                float sweepAngle = Math.abs(item.getPieValue()) * degreePerUnit;
                item.setSweepAngle(sweepAngle);
                float middleAngle = start + (sweepAngle / 2);
                item.setMiddleAngle(middleAngle);
                start = start + sweepAngle;

                int color = getColor(item.getColorValue());
                item.setColor(color);

                float textWidth = paintArcText.measureText(item.getText());
                item.setTextWidth(textWidth);

                float textX = (float) (centerX + (textRadius * Math.cos(Math.toRadians(middleAngle))));
                float textY = (float) (centerY + (textRadius * Math.sin(Math.toRadians(middleAngle))));

                float width = textWidth + sizeLabelLeftRightPadding + sizeLabelLeftRightPadding;
                float height = sizeLabelText + sizeLabelTopBottomPadding + sizeLabelTopBottomPadding;

                RectF labelRect = new RectF();
                labelRect.left = textX - width / 2;
                labelRect.right = labelRect.left + width;

                labelRect.top = textY - height / 2;
                labelRect.bottom = labelRect.top + height;

                PointF labelPoint = new PointF();
                labelPoint.x = labelRect.centerX();
                // Text is drawn centered horizontally by the paint's alignment; shifting the
                // baseline by half of ascent plus descent centers the glyphs vertically in the
                // box.
                labelPoint.y = labelRect.centerY() - (paintArcText.descent() + paintArcText.ascent()) / 2;

                item.setRectLabel(labelRect);
                item.setPointLabel(labelPoint);
            }
            if (currentSelected >= pieChartItemList.size()) {
                currentSelected = 0;
            }
            if (midRotatingPieChartListener != null) {
                // The selected item is reported whenever positions are recomputed, so the listener
                // is told of the selection after each setData and each resize, not only on a tap.
                midRotatingPieChartListener.onSliceClick(currentSelected, pieChartItemList.get(currentSelected).getItem());
            }
            // itemsReady gates onDraw, so nothing but the background circle is painted while items
            // lack angles and label boxes.
            itemsReady = true;
            invalidate();
        }
    }

    /**
     * Fill first, then the stroked border on top, then the text, so the text stays over the label
     * box.
     */
    private void drawLabel(Canvas canvas, String text, RectF rect, PointF point) {
        canvas.drawRect(rect, paintArcTextLabelBackground);
        canvas.drawRect(rect, paintArcTextLabelBorder);
        canvas.drawText(text, point.x, point.y, paintArcText);
    }

    private void drawPiece(Canvas canvas, float startAngle, float sweepAngle) {
        // Each slice is filled and then stroked with the border paint, whose thick stroke draws
        // the gaps between neighboring slices.
        canvas.drawArc(this.rectArcsBounds, startAngle, sweepAngle, true, this.paintArcFill);
        canvas.drawArc(this.rectArcsBounds, startAngle, sweepAngle, true, this.paintArcBorder);
    }

    private void drawTriangle(Canvas canvas, float currentAngle) {
        // Flooring makes the angle match a whole-degree key in trianglePathMap; an angle with no
        // key draws no pointer.
        currentAngle = (float) Math.floor(currentAngle);
        currentTriangleAngle = currentAngle;
        if (trianglePathMap != null && trianglePathMap.containsKey(currentAngle)) {
            Path r = trianglePathMap.get(currentAngle);
            canvas.drawPath(r, paintMiddleBackground);
        }
    }

    private int getAlphaForAngle(float angle) {
        return (int) (angle * 255 / 360);
    }

    /**
     * Buckets a color value into one of colorStepCount shades by its share of the largest
     * magnitude on its side. With 5 steps and a maximum of 0.4, the value 0.3 gives 0.75, which
     * lies in the bucket (0.6, 0.8] at i 3, and returns positiveColorList index 1, the second
     * strongest shade. Zero, or a side whose extreme is zero, yields neutralColor.
     */
    private int getColor(float value) {
        if (value == 0) {
            return neutralColor;
        } else if (value > 0 && Math.abs(maxPositiveColorValue) > 0) {
            double percentage = value / maxPositiveColorValue;
            for (int i = 0; i < colorStepCount; i++) {
                if (percentage > ((double) i) / colorStepCount && percentage <= ((double) i + 1) / colorStepCount) {
                    return positiveColorList.get(colorStepCount - 1 - i);
                }
            }
        } else if (value < 0 && Math.abs(minNegativeColorValue) > 0) {
            for (int i = 0; i < colorStepCount; i++) {
                double percentage = Math.abs(value) / Math.abs(minNegativeColorValue);
                if (percentage > ((double) i) / colorStepCount && percentage <= ((double) i + 1) / colorStepCount) {
                    return negativeColorList.get(colorStepCount - 1 - i);
                }
            }
        }
        return neutralColor;
    }

    /**
     * Euclidean distance from the slice ring's center to the given view coordinates.
     */
    private double getDistanceOfPoint(float x1, float y1) {
        float x0 = rectArcsBounds.centerX();
        float y0 = rectArcsBounds.centerY();
        return Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
    }

    /**
     * Sample data shown only in the layout editor, where setData is not called; the model field of
     * each item is null.
     */
    private List<PieChartItem<T>> getTestList() {
        List<PieChartItem<T>> lst = new ArrayList<>();
        lst.add(new PieChartItem<T>(null, 0.4f, 0.4f, "USD"));
        lst.add(new PieChartItem<T>(null, 0.2f, 0.2f, "EUR"));
        lst.add(new PieChartItem<T>(null, 0.05f, 0.05f, "GARAN"));
        lst.add(new PieChartItem<T>(null, 0.1f, 0.1f, "ADNAC"));
        lst.add(new PieChartItem<T>(null, 0.05f, 0.05f, "ADANA"));
        lst.add(new PieChartItem<T>(null, 0.2f, 0.2f, "XGLD"));
        return lst;
    }

    private void init() {
        // isInEditMode is true in the layout preview, which then shows the sample slices.
        if (isInEditMode()) {
            pieChartItemList = getTestList();
        } else {
            pieChartItemList = new ArrayList<>();
        }

        neutralColor = Color.WHITE;
        // positiveColorList and negativeColorList must exist before setColors runs, because
        // setColors clears them before refilling.
        colorStepCount = -1;
        positiveColorList = new ArrayList<>();
        negativeColorList = new ArrayList<>();

        setColors(Color.GREEN, Color.RED, Color.GRAY, 5);

        itemsReady = false;
        totalData = 0;
        degreePerUnit = 0;
        maxPositiveColorValue = 0;
        minNegativeColorValue = 0;

        colorBorder = Color.WHITE;
        // Border and label sizes are given in dp and text size in sp, then converted to pixels for
        // this context.
        sizeBorderOuter = DimensionUnit.DP.toPixels(getContext(), 2);
        sizeBorderInner = DimensionUnit.DP.toPixels(getContext(), 12);
        sizeBorderBetweenArcs = DimensionUnit.DP.toPixels(getContext(), 4);
        sizeLabelLeftRightPadding = DimensionUnit.DP.toPixels(getContext(), 8);
        sizeLabelTopBottomPadding = DimensionUnit.DP.toPixels(getContext(), 6);
        sizeLabelText = DimensionUnit.SP.toPixels(getContext(), 12);

        middlePercentage = 0.6f;

        paintArcFill = new Paint();
        paintArcFill.setAntiAlias(true);
        paintArcFill.setColor(Color.RED);

        paintArcBorder = new Paint();
        paintArcBorder.setAntiAlias(true);
        paintArcBorder.setColor(colorBorder);
        paintArcBorder.setStrokeWidth(sizeBorderBetweenArcs);
        paintArcBorder.setStyle(Paint.Style.STROKE);

        paintGrayBackground = new Paint();
        paintGrayBackground.setAntiAlias(true);
        paintGrayBackground.setColor(colorBorder);

        paintMiddleBackground = new Paint();
        paintMiddleBackground.setAntiAlias(true);
        // A transparent paint draws nothing over what is beneath it, so by default the inner disk
        // and the pointer are invisible until setMiddleBackgroundColor gives them a color.
        paintMiddleBackground.setColor(Color.TRANSPARENT);

        paintArcText = new Paint();
        paintArcText.setAntiAlias(true);
        paintArcText.setColor(Color.BLACK);
        paintArcText.setTextSize(sizeLabelText);
        paintArcText.setTypeface(CustomFontHelper.getInstance().getTypeFace(getContext(), "medium"));
        paintArcText.setTextAlign(Paint.Align.CENTER);

        paintArcTextLabelBackground = new Paint();
        paintArcTextLabelBackground.setAntiAlias(true);
        paintArcTextLabelBackground.setColor(Color.WHITE);
        paintArcTextLabelBackground.setStyle(Paint.Style.FILL);

        paintArcTextLabelBorder = new Paint();
        paintArcTextLabelBorder.setAntiAlias(true);
        paintArcTextLabelBorder.setColor(Color.GRAY);
        paintArcTextLabelBorder.setStyle(Paint.Style.STROKE);

        rectTotalBounds = new RectF();
        rectArcsBounds = new RectF();
        rectMiddleGrayBounds = new RectF();
        rectMiddleWhiteBounds = new RectF();
        rectMiddleTextBounds = new RectF();

        trianglePathMap = new HashMap<>();

        labelPositionMap = new HashMap<>();
    }

    /**
     * True only strictly inside the slice ring, between the middle disk's edge and the ring's
     * outer edge.
     */
    private boolean isInCircle(float x, float y) {
        double d = getDistanceOfPoint(x, y);
        return d < rectArcsBounds.width() / 2 && d > rectMiddleGrayBounds.width() / 2;
    }

    private boolean isMiddle(float x, float y) {
        double d = getDistanceOfPoint(x, y);
        return d < rectMiddleGrayBounds.width() / 2;
    }

    /**
     * Blends a color with its alpha over an opaque screen color and returns the opaque result. For
     * example, full alpha returns the color itself, and alpha 51 gives 20 percent color and 80
     * percent screen color per channel.
     */
    public static int removeAlpha(int color, int screenColor) {
        int r0 = Color.red(color);
        int r1 = Color.red(screenColor);
        int g0 = Color.green(color);
        int g1 = Color.green(screenColor);
        int b0 = Color.blue(color);
        int b1 = Color.blue(screenColor);
        double alpha = Color.alpha(color) / 255.0;

        return Color.rgb(
                (int) (r1 * (1 - alpha) + r0 * alpha),
                (int) (g1 * (1 - alpha) + g0 * alpha),
                (int) (b1 * (1 - alpha) + b0 * alpha)
        );
    }

    private void triangleMoveAnimation(float from, float to) {
        // Duration is 3000 ms per full turn of distance, so a 90 degree move takes 750 ms; it is
        // computed from the passed-in start before that start may be replaced below.
        float distance = Math.abs(from - to);
        long duration = (long) (Math.abs(distance) * 3000) / 360;
        if (triangleAnimator != null) {
            triangleAnimator.cancel();
            // Once any animator exists, the new animation starts from the angle last written by
            // the evaluator, so a tap during a running move continues from where the pointer is.
            from = currentTriangleAnimationAngle;
        }
        Log.i("PieChart", "FROM: " + from + " - TO: " + to + " - Duration: " + duration + " - Distance: " + distance);
        // Values are interpolated linearly between the two numbers with no wrap at 360, so a move
        // from 350 to 10 sweeps back through 180.
        triangleAnimator = ValueAnimator.ofObject(new TriangleMoveAngleEvaluator(from, to), from, to);
        triangleAnimator.setDuration(duration);
        isInTriangleAnimation = true;
        triangleAnimator.start();
    }

    /**
     * Ordered from the strongest negative shade through the weaker ones, then neutral, then
     * positive shades from weakest to strongest, since positiveColorList is stored strongest first
     * and reversed here.
     */
    public List<Integer> getColorList() {
        List<Integer> list = new ArrayList<>();
        list.addAll(negativeColorList);
        list.add(neutralColor);
        List<Integer> positiveInverseList = new ArrayList<>(positiveColorList);
        Collections.reverse(positiveInverseList);
        list.addAll(positiveInverseList);
        return list;
    }

    public float getMaxPositiveColorValue() {
        return maxPositiveColorValue;
    }

    public float getMinNegativeColorValue() {
        return minNegativeColorValue;
    }

    /**
     * Returns the live rectangle that calculateBounds overwrites on each size change, not a
     * snapshot.
     */
    public RectF getRectMiddleTextBounds() {
        return rectMiddleTextBounds;
    }

    public float getTotalData() {
        return totalData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full background circle, in the border color, forms the outer rim behind the slices.
        canvas.drawArc(rectTotalBounds, 0, 360, true, paintGrayBackground);

        if (itemsReady && pieChartItemList.size() > 0) {

            for (int i = 0; i < pieChartItemList.size(); i++) {
                PieChartItem<T> item = pieChartItemList.get(i);
                // The fill color is recomputed from the color value on every draw, using the
                // current color lists and value range.
                paintArcFill.setColor(getColor(item.getColorValue()));
                drawPiece(canvas, item.getStartAngle(), item.getSweepAngle());
            }
            // The middle disk covers the inner part of the slices, leaving a ring, and the inner
            // disk and pointer are painted over it.
            canvas.drawArc(rectMiddleGrayBounds, 0, 360, true, paintGrayBackground);
            canvas.drawArc(rectMiddleWhiteBounds, 0, 360, true, paintMiddleBackground);

            // During an animation the pointer follows the evaluator's angle; otherwise it rests on
            // the selected slice's middle angle.
            if (isInTriangleAnimation) {
                drawTriangle(canvas, currentTriangleAnimationAngle);
            } else {
                Logger.log("SynopsisPieChart", "CurrentSelected: " + currentSelected + " - Angle: " + pieChartItemList.get(currentSelected).getMiddleAngle());
                drawTriangle(canvas, pieChartItemList.get(currentSelected).getMiddleAngle());
            }

            // Labels are painted last so they sit on top of the slices and the middle disk.
            for (int i = 0; i < pieChartItemList.size(); i++) {
                PieChartItem<T> item = pieChartItemList.get(i);
                drawLabel(canvas, item.getText(), item.getRectLabel(), item.getPointLabel());
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h) {
        super.onSizeChanged(w, h, old_w, old_h);
        sizeWidth = w;
        sizeHeight = h;
        calculateBounds();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the gesture, so the ACTION_UP that follows reaches
        // this method.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // Taps in the middle disk or outside the ring change nothing.
            if (!isMiddle(x, y)) {
                if (isInCircle(x, y)) {
                    double angle = PieChartUtils.getAngleOfLine(x, y, rectArcsBounds.centerX(), rectArcsBounds.centerY());
                    for (int i = 0; i < pieChartItemList.size(); i++) {
                        float start = pieChartItemList.get(i).getStartAngle();
                        float end = PieChartUtils.sumAngle(start, pieChartItemList.get(i).getSweepAngle());
                        float middle = pieChartItemList.get(i).getMiddleAngle();
                        // Every slice whose angle range contains the tap notifies the listener,
                        // restarts the pointer animation from the last drawn angle and becomes the
                        // selection.
                        if (PieChartUtils.isBetweenAngles((float) angle, start, end)) {
                            if (midRotatingPieChartListener != null) {
                                midRotatingPieChartListener.onSliceClick(i, pieChartItemList.get(i).getItem());
                            }
                            triangleMoveAnimation(currentTriangleAngle, middle);
                            currentSelected = i;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds counts shades per side, strongest first. Alpha falls as 255 times i over counts, so 5
     * steps give 255, 204, 153, 102 and 51. Each tinted color is flattened over the neutral color
     * into an opaque color. With counts 0 or less both lists stay empty.
     */
    public void setColors(int positive, int negative, int neutral, int counts) {
        neutralColor = neutral;
        colorStepCount = counts;
        positiveColorList.clear();
        negativeColorList.clear();
        for (int i = counts; i > 0; i--) {
            int alpha = 255 * i / counts;
            positiveColorList.add(removeAlpha(ColorUtils.setAlphaComponent(positive, alpha), neutral));
            negativeColorList.add(removeAlpha(ColorUtils.setAlphaComponent(negative, alpha), neutralColor));

        }
    }

    /**
     * Replaces all items, recomputing the total and the color range from the provider's values for
     * each item, then recalculates slice positions. The list is cleared before anything else, so
     * an empty input leaves no slices and onDraw paints only the background circle.
     */
    public void setData(List<T> list, PieChartValueProvider<T> provider) {
        itemsReady = false;
        totalData = 0;
        minNegativeColorValue = 0;
        maxPositiveColorValue = 0;
        pieChartItemList.clear();
        float pieValue;
        float colorValue;
        String text;
        for (T item : list) {
            pieValue = provider.getPieValue(item);
            colorValue = provider.getColorValue(item);
            // Slices are sized by absolute value, so a negative pie value still gets a slice of
            // the same size as its positive counterpart.
            totalData += Math.abs(pieValue);
            text = provider.getText(item);
            if (colorValue > maxPositiveColorValue) {
                maxPositiveColorValue = colorValue;
            }
            if (colorValue < minNegativeColorValue) {
                minNegativeColorValue = colorValue;
            }
            pieChartItemList.add(new PieChartItem<>(item, pieValue, colorValue, text));
        }
        calculatePositions();
    }

    public void setMidRotatingPieChartListener(MidRotatingPieChartListener<T> midRotatingPieChartListener) {
        this.midRotatingPieChartListener = midRotatingPieChartListener;
    }

    /**
     * Sets one paint for both the inner disk and the pointer triangle, so the pointer reads as
     * part of the inner disk reaching toward the selected slice.
     */
    public void setMiddleBackgroundColor(int color) {
        paintMiddleBackground.setColor(color);
    }

    public interface MidRotatingPieChartListener<T> {
        void onCalculate();

        void onSliceClick(int position, T model);

        void onMiddleItemClick();

        void onOutsideClick();
    }

    /**
     * Wraps plain float interpolation so that each frame also updates the view's animation angle
     * and requests a redraw.
     */
    private class TriangleMoveAngleEvaluator extends FloatEvaluator {

        private float startAngle;
        private float endAngle;

        public TriangleMoveAngleEvaluator(float startAngle, float endAngle) {
            this.startAngle = startAngle;
            this.endAngle = endAngle;
        }

        @Override
        public Float evaluate(float fraction, Number startValue, Number endValue) {
            Float currentPosition = super.evaluate(fraction, startValue, endValue);
            // The angle is floored so onDraw can look up a whole-degree pointer path.
            currentTriangleAnimationAngle = (float) Math.floor(currentPosition);
            invalidate();
            // The animation state is cleared once the animation reaches its final fraction.
            // Until then, onDraw keeps following currentTriangleAnimationAngle.
            if (fraction >= 1f) {
                isInTriangleAnimation = false;
            }
            return currentTriangleAnimationAngle;
        }
    }

}

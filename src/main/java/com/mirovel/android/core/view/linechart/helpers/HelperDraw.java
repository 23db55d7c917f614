/*
 * Renders a line chart onto a Canvas from geometry that other helpers have already computed: grid
 * lines, axis labels, line and fill paths, the last-value indicator and the touched position.
 * doDraw picks one of two passes. An animation frame redraws every layer directly, with the paths
 * scaled vertically by the progress factor. The cached pass paints the static layers once into an
 * off-screen bitmap held by a soft reference and reuses it until a redraw is forced or the bitmap
 * is reclaimed. Layers always go down in the same order, lines over inner grid and labels and
 * outer grid on top, and gradient shaders are built on first use and remembered by flags.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import logging.Logger;

import com.mirovel.android.core.view.linechart.LineChart;
import com.mirovel.android.core.view.linechart.datamodel.ChartData;
import com.mirovel.android.core.view.linechart.datamodel.LabelData;
import com.mirovel.android.core.view.linechart.datamodel.LineData;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class HelperDraw extends BaseLineChartHelper {
    /**
     * Once true, the fill shader is never rebuilt; it is only set from a full-scale pass, so the
     * kept gradient spans the final fill height rather than an animated one.
     */
    private boolean isFillGradientSet = false;
    /**
     * Set after the first line shader is built, from any pass; its bounds come from the plot
     * rectangle alone, so they do not depend on the animation factor.
     */
    private boolean isLineGradientSet = false;

    /**
     * Per compare-line key, whether that line's paint already has its gradient shader; a missing
     * key counts as not set.
     */
    private Map<String, Boolean> isLineGradientSetMap = new HashMap<>();

    /**
     * Scratch rectangle reused for measuring label text on each frame.
     */
    private Rect textBoundsTemp = new Rect();

    /**
     * The cached bitmap of line chart<br/>
     */
    private SoftReference<Bitmap> bitmapSoftReference;
    /**
     * Default paint, used only to copy the cached bitmap onto the view's canvas.
     */
    private Paint emptyPaint;
    /**
     * Holds the scaled copies of the paths between animation frames and keeps the source bounds
     * measured on the first frame.
     */
    private LineAnimationProperties lineAnimationProperties;


    public HelperDraw(LineChartHelpers helpers, LineChartProperties properties) {
        super(helpers, properties);
        emptyPaint = new Paint();
        lineAnimationProperties=new LineAnimationProperties();
    }


    /**
     * Does nothing while the helpers report a calculation in progress, so half-built geometry is
     * not drawn. An sc below 1 is an animation frame (0.5 draws the line at half height) and
     * bypasses the cache; 1 or more uses the cached bitmap.
     */
    public void doDraw(LineChart lineChart, Canvas canvas, boolean forceRedraw, float sc) {
        if (helpers().isCalculating()) return;

        if (sc < 1)
            doDrawAnimate(lineChart, canvas, sc);
        else
            doDrawCache(lineChart, canvas, forceRedraw);
    }

    /**
     * Everything is drawn straight to the canvas because the scaled paths change on every frame;
     * the crosshair is not drawn during animation.
     */
    public void doDrawAnimate(LineChart lineChart, Canvas canvas, float sc) {
        drawInnerGrid(canvas);
        drawLine(canvas, sc);
        drawYLabels(canvas);
        drawXLabels(canvas);
        drawOuterGrid(canvas);
        drawLastIndicator(canvas);
    }

    /**
     * The bitmap is rebuilt when forced, when none exists yet, or when the soft reference was
     * cleared under memory pressure; the old one is recycled first to release its pixels. The
     * bitmap keeps the view size it was created with, so a size change needs forceRedraw. The last
     * indicator and crosshair are painted over the bitmap on every call, so they can follow touch
     * without a rebuild.
     */
    public void doDrawCache(LineChart lineChart, Canvas canvas, boolean forceRedraw) {
        long startTime = System.currentTimeMillis();

        if (forceRedraw || bitmapSoftReference == null || bitmapSoftReference.get() == null) {
            if (bitmapSoftReference != null && bitmapSoftReference.get() != null)
                bitmapSoftReference.get().recycle();
            bitmapSoftReference = new SoftReference<>(Bitmap.createBitmap(lineChart.getWidth(), lineChart.getHeight(), Bitmap.Config.ARGB_8888));
            Canvas bitmapCanvas = new Canvas(bitmapSoftReference.get());

            drawInnerGrid(bitmapCanvas);
            // Full scale, so the cached image always shows the complete line.
            drawLine(bitmapCanvas, 1);
            drawYLabels(bitmapCanvas);
            drawXLabels(bitmapCanvas);
            drawOuterGrid(bitmapCanvas);
        }
        canvas.drawBitmap(bitmapSoftReference.get(), 0, 0, emptyPaint);

        // Logs the milliseconds spent in the cached path on every call.
        Log.w("Draw", "Diference: " + (System.currentTimeMillis() - startTime));
        drawLastIndicator(canvas);
        drawCrossair(canvas);

    }

    /**
     * Draws lines through the touched point's MAIN position across the whole plot, then optional
     * point circles and a date label. Returns early when disabled or before any touch; it expects
     * a MAIN key in both position maps, since unboxing a missing entry throws.
     */
    protected void drawCrossair(Canvas canvas) {
        if (!properties().crossair().isShouldDraw()) return;
        if (helpers().touch().getLastChartDataPosition() == null) {
            return;
        }
        float x = helpers().touch().getLastChartDataPosition().getxPositionMap().get("MAIN");
        float y = helpers().touch().getLastChartDataPosition().getyPositionMap().get("MAIN");

        //vertical line
        if (properties().crossair().getVerticalDashGap()==0||properties().crossair().getVerticalDashWidth()==0){
            // A zero dash gap or dash width means a solid line.
            canvas.drawLine(x, helpers().plotArea().getRectPlot().top, x, helpers().plotArea().getRectPlot().bottom, properties().crossair().getVerticalPaint());
        }else {
            // Dashes step from top to bottom: width 4 and gap 6 over 0..20 give segments 0-4,
            // 10-14 and 20-24, because the loop tests only each dash's start.
            float dashWidth=properties().crossair().getVerticalDashWidth();
            float dashGap=properties().crossair().getVerticalDashGap();
            float startY=helpers().plotArea().getRectPlot().top;
            float endY=helpers().plotArea().getRectPlot().bottom;
            Path path=new Path();
            while (startY<=endY){
                path.moveTo(x,startY);
                path.lineTo(x,startY+dashWidth);
                startY+=dashGap+dashWidth;
            }
            canvas.drawPath(path,properties().crossair().getVerticalPaint());
        }

        //horizontal line
        if (properties().crossair().getHorizontalDashGap()==0||properties().crossair().getHorizontalDashWidth()==0){
            // Same solid-or-dashed choice as the vertical line, using the horizontal settings.
            canvas.drawLine(helpers().plotArea().getRectPlot().left, y, helpers().plotArea().getRectPlot().right, y, properties().crossair().getHorizontalPaint());
        }else{
            // Same dash stepping as above, from left to right along the touched y.
            float dashWidth=properties().crossair().getHorizontalDashWidth();
            float dashGap=properties().crossair().getHorizontalDashGap();
            float startX=helpers().plotArea().getRectPlot().left;
            float endX=helpers().plotArea().getRectPlot().right;
            Path path=new Path();
            while (startX<=endX){
                path.moveTo(startX,y);
                path.lineTo(startX+dashWidth,y);
                startX+=dashGap+dashWidth;
            }
            path.close();
            canvas.drawPath(path,properties().crossair().getHorizontalPaint());
        }

        if (properties().crossair().isShouldDrawIndicator()) {
            //draw compare line indicators
            for (Map.Entry<String, PropertyLine> entry : properties().getCompareLinePropertyMap().entrySet()) {
                // A compare series gets a circle only when it has both coordinates and non-empty
                // data at the touched point. The outer paint is shared and recolored per series,
                // so after this block its color is the main line's.
                if (helpers().touch().getLastChartDataPosition().getxPositionMap().containsKey(entry.getKey())
                        && helpers().touch().getLastChartDataPosition().getyPositionMap().containsKey(entry.getKey())
                        && helpers().touch().getLastChartDataPosition().getCompareData().get(entry.getKey()) != null
                        && !helpers().touch().getLastChartDataPosition().getCompareData().get(entry.getKey()).isValueEmpty()) {

                    float compareX = helpers().touch().getLastChartDataPosition().getxPositionMap().get(entry.getKey());
                    float compareY = helpers().touch().getLastChartDataPosition().getyPositionMap().get(entry.getKey());

                    properties().crossair().getIndicatorPaintOuter().setColor(properties().getCompareLinePropertyMap().get(entry.getKey()).getLineStartColor());
                    // Inner circle first, so the outer paint is drawn on top of it at the same
                    // radius.
                    canvas.drawCircle(compareX, compareY, properties().crossair().getIndicatorRadius(), properties().crossair().getIndicatorPaintInner());
                    canvas.drawCircle(compareX, compareY, properties().crossair().getIndicatorRadius(), properties().crossair().getIndicatorPaintOuter());
                }
            }
            //draw main data
            float compareX = helpers().touch().getLastChartDataPosition().getxPositionMap().get("MAIN");
            float compareY = helpers().touch().getLastChartDataPosition().getyPositionMap().get("MAIN");

            // The main point is drawn after the compare points so it sits above them, in the main
            // line's start color.
            properties().crossair().getIndicatorPaintOuter().setColor(properties().line().getLineStartColor());
            canvas.drawCircle(compareX, compareY, properties().crossair().getIndicatorRadius(), properties().crossair().getIndicatorPaintInner());
            canvas.drawCircle(compareX, compareY, properties().crossair().getIndicatorRadius(), properties().crossair().getIndicatorPaintOuter());

        }
        if (properties().crossair().isShouldDrawLabel()) {
            // The label text comes from the date of the MAIN entry in the touched compare data,
            // passed through the configured provider.
            String labelName = properties().crossair().getLabelDisplayProvider().getLabel(helpers().touch().getLastChartDataPosition().getCompareData().get("MAIN").getDate());
            properties().crossair().getLabelPaint().getTextBounds(labelName, 0, labelName.length(), textBoundsTemp);
            // Baseline set so that descenders end 2 pixels above the plot bottom.
            float labelY = helpers().plotArea().getRectPlot().bottom - properties().crossair().getLabelPaint().descent() - 2;
            // The label sits to the right of the line when it fits before the plot's right edge,
            // otherwise mirrored to the left. Example: x 300, text width 60, padding 8, right edge
            // 350 gives 368, which does not fit, so labelX = 300 - 8 - 60 = 232.
            float labelX = (x + textBoundsTemp.width() + properties().crossair().getLabelPadding()) < helpers().plotArea().getRectPlot().right
                    ? x + properties().crossair().getLabelPadding()
                    : x - properties().crossair().getLabelPadding() - textBoundsTemp.width();
            canvas.drawText(labelName, labelX, labelY, properties().crossair().getLabelPaint());
        }
    }

    /**
     * Draws every grid line except the first and last of each list, which drawOuterGrid paints
     * with their own paints; a list of two entries draws nothing here.
     */
    protected void drawInnerGrid(Canvas canvas) {
        if (properties().gridY().isDrawGrid() && helpers().grids().getLineDataListY().size() > 0) {
            for (int i = 1; i < helpers().grids().getLineDataListY().size() - 1; i++) {
                LineData lineData = helpers().grids().getLineDataListY().get(i);
                canvas.drawLine(lineData.getStartX(), lineData.getStartY(), lineData.getEndX(), lineData.getEndY(), properties().gridY().getGridPaint());
            }
        }
        if (properties().gridX().isDrawGrid() && helpers().grids().getLineDataListX().size() > 0) {
            for (int i = 1; i < helpers().grids().getLineDataListX().size() - 1; i++) {
                LineData lineData = helpers().grids().getLineDataListX().get(i);
                canvas.drawLine(lineData.getStartX(), lineData.getStartY(), lineData.getEndX(), lineData.getEndY(), properties().gridX().getGridPaint());
            }
        }
    }


    /**
     * The line path is always drawn when enabled; the background and text only when the label is
     * shown, and the text is skipped while its value is null.
     */
    protected void drawLastIndicator(Canvas canvas) {
        if (!properties().lastIndicator().isDraw()) return;
        canvas.drawPath(helpers().lastIndicator().getLinePath(), properties().lastIndicator().getPaintLine());
        if (properties().lastIndicator().isShowLabel()) {
            canvas.drawPath(helpers().lastIndicator().getBackgroundPath(), properties().lastIndicator().getPaintBackground());
            if (helpers().lastIndicator().getLabelData().getValue() != null)
                canvas.drawText(helpers().lastIndicator().getLabelData().getValue(), helpers().lastIndicator().getLabelData().getX(), helpers().lastIndicator().getLabelData().getY(), properties().lastIndicator().getPaintLabel());
        }
    }

    /**
     * For sc below 1, the scaled copies from lineAnimationProperties are drawn; otherwise the
     * position helper's paths are drawn as they are. Compare lines only appear at full scale.
     */
    protected void drawLine(Canvas canvas, float sc) {

        Logger.log("HelperDraw", "DrawLine: " + properties().getCompareLinePropertyMap());

        if (sc < 1)
            lineAnimationProperties.calculate(helpers().positions().getFillPath(), helpers().positions().getLinePath(), sc);
        Path fillPath = (sc < 1 ? lineAnimationProperties.getFillPath() : helpers().positions().getFillPath());
        Path linePath = (sc < 1 ? lineAnimationProperties.getLinePath() : helpers().positions().getLinePath());
        if (fillPath != null) {

            if (properties().line().isFillGradient() && !isFillGradientSet) {
                // Vertical gradient from the fill's top down to the plot bottom, with the top
                // taken as bottom minus the fill height at sc. Stops 0 and .99 with CLAMP put the
                // start color at the top and the end color from 99% downward.
                Shader shader = new LinearGradient(helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().bottom - lineAnimationProperties.getFillPathHeight(sc), helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().bottom, new int[]{properties().line().getFillStartColor(), properties().line().getFillEndColor()}, new float[]{0, .99f}, Shader.TileMode.CLAMP);
                properties().line().getFillPaint().setShader(shader);
                // Only a full-scale shader is kept, so during animation a new shader is built each
                // frame to follow the rising fill.
                if (sc >= 1)
                    isFillGradientSet = true;
            }

            canvas.drawPath(fillPath, properties().line().getFillPaint());
        }

        if (linePath != null) {

            if (properties().line().isLineGradient() && !isLineGradientSet) {
                // Diagonal gradient from bottom-left to top-right; stops 0.45 and 0.55 leave a
                // narrow blend band across the middle, start color below it and end color above.
                properties().line().getLinePaint().setShader(new LinearGradient(helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().bottom, helpers().plotArea().getRectPlot().right, helpers().plotArea().getRectPlot().top, new int[]{properties().line().getLineStartColor(), properties().line().getLineEndColor()}, new float[]{0.45f, 0.55f}, Shader.TileMode.CLAMP));
                isLineGradientSet = true;
            }
            canvas.drawPath(linePath, properties().line().getLinePaint());
        }

        /*compare*/
        if (sc >= 1 && !helpers().positions().getCompareLinePath().isEmpty()) {
            // Compare entries need both a path and a matching line property; entries missing
            // either are skipped.
            for (Map.Entry<String, Path> entry : helpers().positions().getCompareLinePath().entrySet()) {
                Path path = entry.getValue();
                PropertyLine propertyLine = properties().getCompareLinePropertyMap().get(entry.getKey());
                if (path == null || propertyLine == null) continue;
                // Built once per key, with the same diagonal geometry as the main line.
                if (propertyLine.isLineGradient() && (isLineGradientSetMap.get(entry.getKey()) == null || isLineGradientSetMap.get(entry.getKey()) == Boolean.FALSE)) {
                    propertyLine.getLinePaint().setShader(new LinearGradient(helpers().plotArea().getRectPlot().left, helpers().plotArea().getRectPlot().bottom, helpers().plotArea().getRectPlot().right, helpers().plotArea().getRectPlot().top, new int[]{propertyLine.getLineStartColor(), propertyLine.getLineEndColor()}, new float[]{0.45f, 0.55f}, Shader.TileMode.CLAMP));
                    isLineGradientSetMap.put(entry.getKey(), Boolean.TRUE);
                }
                canvas.drawPath(path, propertyLine.getLinePaint());
            }
        }
    }

    /**
     * Paints the first and last entry of each grid list with separate start and end paints, each
     * switched on by its own flag.
     */
    protected void drawOuterGrid(Canvas canvas) {
        if (properties().gridY().isDrawStart() && helpers().grids().getLineDataListY().size() > 0) {
            LineData startLineData = helpers().grids().getLineDataListY().get(0);
            canvas.drawLine(startLineData.getStartX(), startLineData.getStartY(), startLineData.getEndX(), startLineData.getEndY(), properties().gridY().getStartPaint());
        }
        if (properties().gridY().isDrawEnd() && helpers().grids().getLineDataListY().size() > 0) {
            LineData endLineData = helpers().grids().getLineDataListY().get(helpers().grids().getLineDataListY().size() - 1);
            canvas.drawLine(endLineData.getStartX(), endLineData.getStartY(), endLineData.getEndX(), endLineData.getEndY(), properties().gridY().getEndPaint());
        }
        if (properties().gridX().isDrawStart() && helpers().grids().getLineDataListX().size() > 0) {
            LineData startLineData = helpers().grids().getLineDataListX().get(0);
            canvas.drawLine(startLineData.getStartX(), startLineData.getStartY(), startLineData.getEndX(), startLineData.getEndY(), properties().gridX().getStartPaint());
        }
        if (properties().gridX().isDrawEnd() && helpers().grids().getLineDataListX().size() > 0) {
            LineData endLineData = helpers().grids().getLineDataListX().get(helpers().grids().getLineDataListX().size() - 1);
            canvas.drawLine(endLineData.getStartX(), endLineData.getStartY(), endLineData.getEndX(), endLineData.getEndY(), properties().gridX().getEndPaint());
        }
    }

    /**
     * The alignment from the label helper is applied to the shared paint on every call. The first
     * and last labels need drawStart and drawEnd; a single label is both, so it needs both flags.
     */
    protected void drawXLabels(Canvas canvas) {
        if (properties().labelX().isDrawLabel() && helpers().labels().getxLabelDataList() != null && helpers().labels().getxLabelDataList().size() > 0) {
            properties().labelX().getLabelPaint().setTextAlign(helpers().labels().getAlignX());
            for (int i = 0; i < helpers().labels().getxLabelDataList().size(); i++) {
                if ((i != 0 || properties().labelX().isDrawStart()) && (i != helpers().labels().getxLabelDataList().size() - 1 || properties().labelX().isDrawEnd())) {
                    LabelData labelData = helpers().labels().getxLabelDataList().get(i);
                    canvas.drawText(labelData.getValue(), labelData.getX(), labelData.getY(), properties().labelX().getLabelPaint());
                }
            }
        }
    }

    /**
     * Same rules as the X labels, applied to the Y label list and its paint.
     */
    protected void drawYLabels(Canvas canvas) {
        if (properties().labelY().isDrawLabel() && helpers().labels().getyLabelDataList() != null && helpers().labels().getyLabelDataList().size() > 0) {
            properties().labelY().getLabelPaint().setTextAlign(helpers().labels().getAlignY());
            for (int i = 0; i < helpers().labels().getyLabelDataList().size(); i++) {
                if ((i != 0 || properties().labelY().isDrawStart()) && (i != helpers().labels().getyLabelDataList().size() - 1 || properties().labelY().isDrawEnd())) {
                    LabelData labelData = helpers().labels().getyLabelDataList().get(i);
                    canvas.drawText(labelData.getValue(), labelData.getX(), labelData.getY(), properties().labelY().getLabelPaint());
                }
            }
        }
    }

    /**
     * Produces vertically squashed copies of the line and fill paths for the grow-in animation,
     * anchored at the bottom of the line's bounds.
     */
    private static class LineAnimationProperties {
        private RectF sourceRect = new RectF();
        private Path linePath = new Path();
        private Path fillPath = new Path();
        private RectF destRect = new RectF();
        private Matrix scaleMatrix = new Matrix();

        public LineAnimationProperties(){}

        /**
         * Source bounds are measured from the line path only while the stored rectangle is empty,
         * so later frames reuse the first measurement. The target keeps left, right and bottom and
         * only moves its top. Example: source top 100, bottom 400, sc 0.25 gives target top 400 -
         * 75 = 325, a height of 75. The fill path uses the same matrix, so it shrinks in step with
         * the line.
         */
        private void calculate(Path fillPath, Path linePath, float sc) {
            if (sc < 1 && linePath != null && fillPath != null) {
                if (sourceRect.height() == 0 || sourceRect.width() == 0) {
                    linePath.computeBounds(sourceRect, true);

                    destRect.bottom = sourceRect.bottom;
                    destRect.left = sourceRect.left;
                    destRect.right = sourceRect.right;
                }
                destRect.top = sourceRect.bottom - (sourceRect.height() * sc);

                scaleMatrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.FILL);

                fillPath.transform(scaleMatrix, this.fillPath);
                linePath.transform(scaleMatrix, this.linePath);
            } else {
                // At full scale, or with a null path, the held copies are overwritten or emptied
                // instead of transformed.
                if (fillPath != null) this.fillPath.set(fillPath); else this.fillPath.reset();
                if (linePath != null) this.linePath.set(linePath); else this.linePath.reset();
            }
        }

        public Path getFillPath() {
            return fillPath;
        }

        /**
         * The animated target height while sc is below 1, otherwise the measured source height.
         */
        public float getFillPathHeight(float sc) {
            if (sc < 1)
                return destRect.height();
            else return sourceRect.height();
        }

        public Path getLinePath() {
            return linePath;
        }
    }
}

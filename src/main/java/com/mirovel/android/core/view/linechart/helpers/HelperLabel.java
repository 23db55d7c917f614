/*
 * Computes where the axis labels are drawn. It reads the plot rectangle from the plot-area helper
 * and the label position maps from the positions helper, and orders each map by pixel position.
 * From these it produces text-and-point lists plus the text alignment for each axis. Each
 * calculateLabelPositions call replaces the stored lists instead of mutating them.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Paint;
import android.graphics.RectF;

import com.mirovel.android.core.view.linechart.datamodel.LabelData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Texts and points of the axis labels, from the label positions: x labels left to right, y labels
 * top to bottom, on the side and placement the properties give.
 */
public class HelperLabel extends BaseLineChartHelper {

    private List<LabelData> xLabelDataList = new ArrayList<>();
    private List<LabelData> yLabelDataList = new ArrayList<>();
    private Paint.Align alignX = Paint.Align.CENTER;
    private Paint.Align alignY = Paint.Align.LEFT;

    public HelperLabel(LineChartHelpers helpers, LineChartProperties properties) {
        super(helpers, properties);
    }

    protected void calculateLabelPositions() {
        RectF plot = helpers().plotArea().getRectPlot();
        boolean outside;

        PropertyLabel<Long> labelX = properties().labelX();
        Paint.FontMetrics metricsX = labelX.getLabelPaint().getFontMetrics();
        int marginX = labelX.getMarginDistanceToAxis();
        outside = labelX.getLabelPlacement() == PropertyLabel.LabelPlacement.OUTSIDE;
        // Gives the x labels' baseline; ascent is negative, so subtracting it moves down. With
        // plot.bottom 500, margin 8, ascent -20 and descent 5, END outside is 528, putting the
        // text top 8 below the plot. END inside is 487, putting the text bottom 8 above it. START
        // mirrors this at plot.top.
        float y = labelX.getLabelGravity() == PropertyLabel.LabelGravity.END
                ? (outside ? plot.bottom + marginX - metricsX.ascent : plot.bottom - marginX - metricsX.descent)
                : (outside ? plot.top - marginX - metricsX.descent : plot.top + marginX - metricsX.ascent);
        List<LabelData> xLabels = new ArrayList<>();
        for (Map.Entry<Long, Float> entry : sorted(helpers().positions().getxLabelPositionMap())) {
            xLabels.add(new LabelData(labelX.getLabelDisplayProvider().getLabel(entry.getKey()), entry.getValue(), y));
        }
        alignX = Paint.Align.CENTER;
        xLabelDataList = xLabels;

        PropertyLabel<Double> labelY = properties().labelY();
        Paint.FontMetrics metricsY = labelY.getLabelPaint().getFontMetrics();
        int marginY = labelY.getMarginDistanceToAxis();
        outside = labelY.getLabelPlacement() == PropertyLabel.LabelPlacement.OUTSIDE;
        boolean end = labelY.getLabelGravity() == PropertyLabel.LabelGravity.END;
        // Anchor x for the y labels: the margin away from the plot's right or left edge, outward
        // when placed outside and inward when inside.
        float x = end ? (outside ? plot.right + marginY : plot.right - marginY) : (outside ? plot.left - marginY : plot.left + marginY);
        List<LabelData> yLabels = new ArrayList<>();
        for (Map.Entry<Double, Float> entry : sorted(helpers().positions().getyLabelPositionMap())) {
            float baseline;
            // TOP puts the text's bottom on the position, BOTTOM hangs its top from it, and the
            // default centres it. With position 200, ascent -20 and descent 5, the centred
            // baseline is 207.5.
            switch (labelY.getLabelAlligment()) {
                case TOP:
                    baseline = entry.getValue() - metricsY.descent;
                    break;
                case BOTTOM:
                    baseline = entry.getValue() - metricsY.ascent;
                    break;
                default:
                    baseline = entry.getValue() - (metricsY.ascent + metricsY.descent) / 2;
            }
            yLabels.add(new LabelData(labelY.getLabelDisplayProvider().getLabel(entry.getKey()), x, baseline));
        }
        // LEFT when gravity is END and placement outside, or START and inside; RIGHT otherwise.
        // Either way the text extends from the anchor away from the plot edge it is measured from.
        alignY = end == outside ? Paint.Align.LEFT : Paint.Align.RIGHT;
        yLabelDataList = yLabels;
    }

    /** The entries in increasing position: left to right, or top to bottom. */
    private static <K> List<Map.Entry<K, Float>> sorted(Map<K, Float> positions) {
        List<Map.Entry<K, Float>> entries = new ArrayList<>(positions.entrySet());
        // List.sort is stable, so labels at equal positions keep the map's iteration order.
        entries.sort(Map.Entry.comparingByValue());
        return entries;
    }

    public List<LabelData> getxLabelDataList() {
        return xLabelDataList;
    }

    public List<LabelData> getyLabelDataList() {
        return yLabelDataList;
    }

    public Paint.Align getAlignX() {
        return alignX;
    }

    public Paint.Align getAlignY() {
        return alignY;
    }
}

package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The view's content box and, inside it, the plot rectangle: what is left after the labels placed
 * outside the plot (and the last indicator's box beside it) have taken their room.
 */
public class HelperPlotArea extends BaseLineChartHelper {

    private final RectF rectContainer = new RectF();
    private final RectF rectPlot = new RectF();
    private float labelWidthY;
    private float indicatorWidth;
    private float labelHeightX;

    public HelperPlotArea(LineChartHelpers helpers, LineChartProperties properties) {
        super(helpers, properties);
    }

    /** False while the view has no size yet. */
    protected boolean setContainerSize(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        rectContainer.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        return true;
    }

    /** The widest y label, the last-value box drawn off the plot, and the height of an x label, each with its distance to the axis. */
    protected void calculateLabelSizes() {
        PropertyLabel<Double> labelY = properties().labelY();
        float widest = 0;
        for (Double value : helpers().data().getyLabelList()) {
            widest = Math.max(widest, labelY.getLabelPaint().measureText(labelY.getLabelDisplayProvider().getLabel(value)));
        }
        PropertyLastIndicator indicator = properties().lastIndicator();
        indicatorWidth = 0;
        if (indicator.isDraw() && indicator.isShowLabel() && !indicator.isDrawOnPlot() && helpers().data().getLastValue() != null) {
            String last = indicator.getLabelDisplayProvider().getLabel(helpers().data().getLastValue().getValue());
            indicatorWidth = indicator.getPaintLabel().measureText(last) + 2 * indicator.getLabelPaddingHorizontal() + labelY.getMarginDistanceToAxis();
        }
        labelWidthY = widest + labelY.getMarginDistanceToAxis();
        Paint.FontMetrics metrics = properties().labelX().getLabelPaint().getFontMetrics();
        labelHeightX = metrics.descent - metrics.ascent + properties().labelX().getMarginDistanceToAxis();
    }

    protected void calculateBounds() {
        rectPlot.set(rectContainer);
        PropertyLabel<Double> labelY = properties().labelY();
        float start = 0;
        float end = 0;
        if (labelY.isDrawLabel() && labelY.getLabelPlacement() == PropertyLabel.LabelPlacement.OUTSIDE) {
            if (labelY.getLabelGravity() == PropertyLabel.LabelGravity.END) {
                end = labelWidthY;
            } else {
                start = labelWidthY;
            }
        }
        // The last-value box drawn off the plot sits beside it on its own side, sharing the room
        // with the y labels there.
        if (properties().lastIndicator().getIndicatorGravity() == PropertyLastIndicator.IndicatorGravity.END) {
            end = Math.max(end, indicatorWidth);
        } else {
            start = Math.max(start, indicatorWidth);
        }
        rectPlot.left += start;
        rectPlot.right -= end;
        PropertyLabel<Long> labelX = properties().labelX();
        if (labelX.isDrawLabel() && labelX.getLabelPlacement() == PropertyLabel.LabelPlacement.OUTSIDE) {
            if (labelX.getLabelGravity() == PropertyLabel.LabelGravity.END) {
                rectPlot.bottom -= labelHeightX;
            } else {
                rectPlot.top += labelHeightX;
            }
        }
    }

    public RectF getRectPlot() {
        return rectPlot;
    }
}

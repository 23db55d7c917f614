/*
 * Builds the paths and label for the last-value indicator from a value and its pixel row. The
 * result is a horizontal line across the plot, a padded box sized to the label text, and the
 * label's draw point inside the box.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.mirovel.android.core.view.linechart.datamodel.LabelData;

/** The line across the plot at the last value and the box with its label, on the indicator's side. */
public class HelperLastIndicator extends BaseLineChartHelper {

    private Path linePath = new Path();
    private Path backgroundPath = new Path();
    /**
     * Holds null text at the origin until calculateIndicator first runs.
     */
    private LabelData labelData = new LabelData(null, 0, 0);

    public HelperLastIndicator(LineChartHelpers helpers, LineChartProperties properties) {
        super(helpers, properties);
    }

    protected void calculateIndicator(double value, float y) {
        PropertyLastIndicator indicator = properties().lastIndicator();
        RectF plot = helpers().plotArea().getRectPlot();
        String text = indicator.getLabelDisplayProvider().getLabel(value);
        Paint.FontMetrics metrics = indicator.getPaintLabel().getFontMetrics();
        float boxWidth = indicator.getPaintLabel().measureText(text) + 2 * indicator.getLabelPaddingHorizontal();
        float boxHeight = metrics.descent - metrics.ascent + 2 * indicator.getLabelPaddingVertical();
        boolean end = indicator.getIndicatorGravity() == PropertyLastIndicator.IndicatorGravity.END;
        // On the plot, the box sits inside the chosen edge; off it, just outside. With plot.right
        // 400 and box width 60, END gives 340 on the plot and 400 off it.
        float boxLeft = end
                ? (indicator.isDrawOnPlot() ? plot.right - boxWidth : plot.right)
                : (indicator.isDrawOnPlot() ? plot.left : plot.left - boxWidth);

        Path line = new Path();
        line.moveTo(plot.left, y);
        line.lineTo(plot.right, y);
        Path background = new Path();
        background.addRect(boxLeft, y - boxHeight / 2, boxLeft + boxWidth, y + boxHeight / 2, Path.Direction.CW);
        linePath = line;
        backgroundPath = background;
        // The text starts after the horizontal padding, and its baseline centres the glyphs
        // vertically on y, as the box is centred.
        labelData = new LabelData(text, boxLeft + indicator.getLabelPaddingHorizontal(), y - (metrics.ascent + metrics.descent) / 2);
    }

    public Path getLinePath() {
        return linePath;
    }

    public Path getBackgroundPath() {
        return backgroundPath;
    }

    public LabelData getLabelData() {
        return labelData;
    }
}

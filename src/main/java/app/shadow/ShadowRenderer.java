/*
 * Paints soft shadows for edges and rounded corners with gradient shaders that fade one shadow
 * colour through three alpha levels. setShadowColor fixes those levels, which both drawEdge, a
 * linear gradient over a rectangle, and drawCorner, a radial gradient over an arc, use. Each draw
 * applies the given matrix inside a save and restore, so the canvas transform is unchanged
 * afterwards.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {

    /**
     * Gradient stops shared by all instances; radialPositions slots 1 and 2 and both colour arrays
     * are overwritten on every draw call.
     */
    private static final float[] linearPositions = new float[]{0.0F, 0.5F, 1.0F};
    private static final int[] linearColors = new int[3];
    private static final float[] radialPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    private static final int[] radialColors = new int[4];
    private final Path path = new Path();
    private Paint clipPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final Paint cornerPaint;
    private final Paint edgePaint;
    /**
     * The shadow colour at alpha 68, 20 and 0 out of 255, set by setShadowColor.
     */
    private int startAlpha;
    private int middleAlpha;
    private int endAlpha;

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int bgcolor) {
        this.setShadowColor(bgcolor);
        this.clipPaint.setColor(0);
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }

    /**
     * bounds is changed in place when sweepAngle is not negative, so pass a copy if the caller
     * reuses it.
     */
    public void drawCorner(Canvas canvas, Matrix transform, RectF bounds, int shadowElevation, float startAngle, float sweepAngle) {
        // A negative sweep skips the wedge path and the clip and reverses the colour order,
        // putting startAlpha at the outer edge.
        boolean shouldDrawCorner = sweepAngle < 0.0F;
        Path cornerShadowPath = this.path;
        if (shouldDrawCorner) {
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = this.endAlpha;
            colors[2] = this.middleAlpha;
            colors[3] = this.startAlpha;
        } else {
            // Builds a pie wedge from the centre along the arc, then grows bounds by
            // shadowElevation on every side.
            cornerShadowPath.rewind();
            cornerShadowPath.moveTo(bounds.centerX(), bounds.centerY());
            cornerShadowPath.arcTo(bounds, startAngle, sweepAngle);
            cornerShadowPath.close();
            float inset = (float) (-shadowElevation);
            bounds.inset(inset, inset);
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = this.startAlpha;
            colors[2] = this.middleAlpha;
            colors[3] = this.endAlpha;
        }

        // Example: bounds 24 wide, grown to 40 with elevation 8, give radius 20, inner radius 12,
        // ratio 0.6 and a middle stop at 0.8, so the stops are 0, 0.6, 0.8 and 1.
        float radius = bounds.width() / 2.0F;
        // A zero or negative radius draws nothing.
        if (!(radius <= 0.0F)) {
            float innerRadius = radius - (float) shadowElevation;
            float innerRadiusRatio = innerRadius / radius;
            float intermediaryStopRatio = innerRadiusRatio + (1.0F - innerRadiusRatio) / 2.0F;
            float[] positions = radialPositions;
            positions[1] = innerRadiusRatio;
            positions[2] = intermediaryStopRatio;
            this.cornerPaint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, radialColors, positions, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(transform);
            if (!shouldDrawCorner) {
                // Clipping out the wedge keeps the shadow off the area the shape itself covers.
                canvas.clipPath(cornerShadowPath, Region.Op.DIFFERENCE);
                canvas.drawPath(cornerShadowPath, this.clipPaint);
            }

            canvas.drawArc(bounds, startAngle, sweepAngle, true, this.cornerPaint);
            canvas.restore();
        }
    }

    /**
     * Extends bounds in place by shadowElevation above its top: top 0, bottom 10 and elevation 4
     * become top -4, bottom 10. The gradient runs from transparent at the top to startAlpha at the
     * bottom.
     */
    public void drawEdge(Canvas canvas, Matrix transform, RectF bounds, int shadowElevation) {
        bounds.bottom += (float) shadowElevation;
        bounds.offset(0.0F, (float) (-shadowElevation));
        int[] colors = linearColors;
        colors[0] = this.endAlpha;
        colors[1] = this.middleAlpha;
        colors[2] = this.startAlpha;
        this.edgePaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, colors, linearPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, this.edgePaint);
        canvas.restore();
    }

    /**
     * Returns the shared paint, coloured startAlpha; setShadowColor updates it.
     */
    public Paint getShadowPaint() {
        return this.shadowPaint;
    }

    /**
     * Keeps the RGB and replaces the alpha: Color.BLACK gives 0x44000000, 0x14000000 and 0.
     */
    public void setShadowColor(int color) {
        this.startAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.middleAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.startAlpha);
    }
}

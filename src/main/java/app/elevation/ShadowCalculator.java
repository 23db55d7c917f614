/*
 * Tints surface-colored fills to show elevation, using Material elevation-overlay theme attributes
 * read once in the constructor. applyShadow is the entry point and changes a color only when
 * overlays are enabled and the color, ignoring alpha, equals the theme surface color. blendShadow
 * then layers the overlay color over it at the strength computeAlpha derives from elevation.
 */
package app.elevation;

import com.google.android.material.R;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.graphics.ColorUtils;

public class ShadowCalculator {

    private final boolean enabled;
    private final int startColor;
    private final int shadowColor;
    private final float density;

    public ShadowCalculator(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.startColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        this.shadowColor = MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Alpha is forced to 255 before comparing, so a translucent surface color still matches.
     */
    private boolean isShadowColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == shadowColor;
    }

    /**
     * Elevation is in pixels and is converted to dp through density. For 8px at density 2 the
     * depth is 4dp, log1p(4) is about 1.609, and the target is about 2+4.5×1.609≈9.24, giving
     * alpha ≈0.092, capped at 1.
     */
    public float computeAlpha(float elevation) {
        if (density <= 0f || elevation <= 0f) return 0f;
        final float maxAlpha = 1f;
        final float depthInDp = elevation / density;
        final float k = 4.5f;
        final float value = (float) Math.log1p(depthInDp);
        final float target = 2f + k * value;
        final float percentage = target / 100f;
        return Math.min(percentage, maxAlpha);
    }

    public int blendShadow(int color, float elevation) {
        final float alpha = computeAlpha(elevation);
        final int iterationAlpha = Color.alpha(color);
        // The caller's alpha is set aside so layering works on the opaque color, then restored
        // afterwards.
        color = ColorUtils.setAlphaComponent(color, 255);
        color = MaterialColors.layer(color, startColor, alpha);
        color = ColorUtils.setAlphaComponent(color, iterationAlpha);
        return color;
    }

    public int applyShadow(int color, float elevation) {
        if (enabled && isShadowColor(color)) {
            return blendShadow(color, elevation);
        }
        return color;
    }


    public boolean isEnabled() {
        return enabled;
    }
}

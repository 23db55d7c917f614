package com.mirovel.android.core.view.piechartwithmidindicator;

/**
 * Angle helpers in Canvas degrees (0 at 3 o'clock, clockwise, within [0, 360)).
 */
public final class PieChartUtils {
    private PieChartUtils() {
    }

    /**
     * atan2 gives (-180, 180], so adding 360 to negatives maps into [0, 360). Screen y grows
     * downward, so a point below the centre gives 90.
     */
    public static double getAngleOfLine(float x, float y, float centerX, float centerY) {
        double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * The result stays within [0, 360) only for a non-negative sum, because % keeps the sign of
     * the dividend. For example, 350 + 20 gives 10.
     */
    public static float sumAngle(float angle, float add) {
        return (angle + add) % 360;
    }

    /** True when angle lies on the clockwise arc from start to end; end may have wrapped past 360. */
    public static boolean isBetweenAngles(float angle, float start, float end) {
        return start <= end ? angle >= start && angle <= end : angle >= start || angle <= end;
    }
}

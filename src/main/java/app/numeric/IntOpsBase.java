/*
 * Static integer helpers on top of Math, plus factories for Range and Interval.
 */
package app.numeric;

/** Integer helpers behind IntOps. */
public class IntOpsBase {
    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int clamp(int a, int min, int max) {
        // Bounds a to min..max, and min wins when it exceeds max: clamp(5, 8, 3) takes Math.min(5,
        // 3) = 3, then Math.max(8, 3) = 8.
        return Math.max(min, Math.min(a, max));
    }

    public static Range range(int a, int b) {
        return new Range(a, b);
    }

    public static Interval interval(int a, int b) {
        return new Interval(a, b);
    }
}

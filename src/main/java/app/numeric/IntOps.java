/*
 * Static integer helpers that each forward the call unchanged to the matching IntOpsBase method
 * and return its result.
 */
package app.numeric;

public final class IntOps extends IntOpsBase {
    public static int min(int a, int b) {
        return IntOpsBase.min(a, b);
    }

    public static int max(int a, int b) {
        return IntOpsBase.max(a, b);
    }

    public static int clamp(int a, int min, int max) {
        return IntOpsBase.clamp(a, min, max);
    }

    /**
     * Arguments pass through in the given order, with no checks here.
     */
    public static Range range(int a, int b) {
        return IntOpsBase.range(a, b);
    }

    public static Interval interval(int a, int b) {
        return IntOpsBase.interval(a, b);
    }
}

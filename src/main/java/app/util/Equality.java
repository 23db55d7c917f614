package app.util;

/**
 * Null-safe equality of two values.
 */
public final class Equality {

    private Equality() {
    }

    public static boolean isEqual(Object a, Object b) {
        // Two nulls are equal; null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }
}

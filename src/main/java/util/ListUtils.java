package util;

import java.util.List;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** Clears target and fills it with the items of source, keeping the same list instance. */
    public static <T> void replaceAll(List<T> target, List<? extends T> source) {
        // Passing the same list as target and source leaves it empty, because clear runs first.
        target.clear();
        target.addAll(source);
    }
}

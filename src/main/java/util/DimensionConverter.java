package util;

import android.content.res.Resources;

/** Converts dp to px with the screen's density. */
public final class DimensionConverter {

    private DimensionConverter() {
    }

    /**
     * Uses the system display density. For example, 8 dp at density 2.0 gives 16.0 px.
     */
    public static float toPx(Number dp) {
        return dp.floatValue() * Resources.getSystem().getDisplayMetrics().density;
    }
}

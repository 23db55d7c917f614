package screen;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** PHONE_320 up to 320dp of smallest width, else PHONE. */
    public static ScreenSize screenSize(Context context) {
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        // The bound is inclusive: exactly 320dp gives PHONE_320, and 321dp gives PHONE.
        return smallestWidthDp <= 320 ? ScreenSize.PHONE_320 : ScreenSize.PHONE;
    }
}

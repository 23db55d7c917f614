package com.mirovel.android.core.view;

import android.view.View;

/**
 * Hands out view ids that clash with no id from the resources.
 */
public final class ViewIdGenerator {

    private ViewIdGenerator() {
    }

    public static int generateViewId() {
        // Ids come from a range aapt never assigns to resources. This needs API level 17 or later.
        return View.generateViewId();
    }
}

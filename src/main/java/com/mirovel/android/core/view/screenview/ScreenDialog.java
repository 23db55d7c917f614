/*
 * A plain Dialog bound to a ScreenActivity. Its nested Builder records the host activity and the
 * ScreenView class to show.
 */
package com.mirovel.android.core.view.screenview;

import android.app.Dialog;

/**
 * Dialog that a ScreenView is shown in.
 */
public class ScreenDialog extends Dialog {

    public ScreenDialog(ScreenActivity activity) {
        super(activity);
    }

    public static class Builder {
        private final ScreenActivity activity;
        private final Class<? extends ScreenView> screenViewClass;

        public Builder(ScreenActivity activity, Class<? extends ScreenView> screenViewClass) {
            this.activity = activity;
            this.screenViewClass = screenViewClass;
        }
    }
}

/*
 * Base activity that owns one DialogManager for its whole life and starts ScreenDialog builders
 * for a given ScreenView class, passing itself as the host.
 */
package com.mirovel.android.core.view.screenview;

import androidx.appcompat.app.AppCompatActivity;

import com.mirovel.android.core.view.dialog.DialogManager;

/**
 * Activity that hosts ScreenViews.
 */
public abstract class ScreenActivity extends AppCompatActivity {
    /**
     * Built as a field initialiser, so this activity is handed over before onCreate runs.
     */
    private final DialogManager dialogManager = new DialogManager(this);

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public ScreenDialog.Builder screenDialog(Class<? extends ScreenView> screenViewClass) {
        return new ScreenDialog.Builder(this, screenViewClass);
    }
}

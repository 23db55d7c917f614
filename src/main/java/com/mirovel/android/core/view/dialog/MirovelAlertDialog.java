/*
 * Shows a text message in a dialog, keeping the text in a field so it can be set before or after
 * the content view is found.
 */
package com.mirovel.android.core.view.dialog;

import android.app.Activity;
import android.widget.TextView;

/**
 * Dialog showing a text message.
 */
public class MirovelAlertDialog extends MirovelDialog {
    private TextView textViewContent;
    private CharSequence contentText;

    public MirovelAlertDialog(Activity activity, MirovelDialogLayoutConfig.Alert mirovelDialogLayoutConfig) {
        super(activity, mirovelDialogLayoutConfig);
    }

    @Override
    protected MirovelDialogLayoutConfig.Alert getMirovelDialogLayoutConfig() {
        // The cast holds because the constructor only accepts an Alert config.
        return (MirovelDialogLayoutConfig.Alert) super.getMirovelDialogLayoutConfig();
    }

    /**
     * Text set before the view exists is applied when it is created.
     */
    public void setContentText(CharSequence text) {
        contentText = text;
        if (textViewContent != null) {
            textViewContent.setText(text);
        }
    }

    @Override
    public void initContentView() {
        // An id of -1 means the layout has no content text view; the text then stays only in the
        // field.
        if (getMirovelDialogLayoutConfig().getIdContentTextView() != -1) {
            textViewContent = (TextView) getRootView().findViewById(getMirovelDialogLayoutConfig().getIdContentTextView());
            textViewContent.setText(contentText);
        }
    }
}

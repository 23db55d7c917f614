/*
 * Adds a label to a dialog, storing the label text so it can be set before the label view is
 * found; initContentView applies it once it finds the view.
 */
package com.mirovel.android.core.view.dialog;

import android.app.Activity;
import android.widget.TextView;

/**
 * Dialog with a label above its text field.
 */
public class MirovelInputDialog extends MirovelDialog {
    private TextView textViewLabel;
    private CharSequence labelText;

    public MirovelInputDialog(Activity activity, MirovelDialogLayoutConfig.DInput mirovelDialogLayoutConfig) {
        super(activity, mirovelDialogLayoutConfig);
    }

    @Override
    protected MirovelDialogLayoutConfig.DInput getMirovelDialogLayoutConfig() {
        // The cast holds because the constructor only accepts a DInput config.
        return (MirovelDialogLayoutConfig.DInput) super.getMirovelDialogLayoutConfig();
    }

    public void setLabelText(CharSequence text) {
        labelText = text;
        if (textViewLabel != null) {
            textViewLabel.setText(text);
        }
    }

    @Override
    public void initContentView() {
        // With an id of -1 no label view is looked up, and setLabelText only updates the field.
        if (getMirovelDialogLayoutConfig().getIdLabelTextView() != -1) {
            textViewLabel = (TextView) getRootView().findViewById(getMirovelDialogLayoutConfig().getIdLabelTextView());
            textViewLabel.setText(labelText);
        }
    }
}

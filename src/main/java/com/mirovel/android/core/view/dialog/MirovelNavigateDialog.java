/*
 * Shows a column of buttons, one inflated row per addItem, each running its callback and then
 * dismissing the dialog. initContentView finds the optional label, which it hides, and the row
 * container. addItem and setLabel do nothing when their view was not configured. hasItem records
 * whether any button was added and is what shouldShow returns.
 */
package com.mirovel.android.core.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovel.android.core.view.dialog.listener.OnDialogButtonClick;

public class MirovelNavigateDialog extends MirovelDialog {
    private LinearLayout linearLayout;

    private TextView labelTextView;

    private boolean hasItem = false;

    public MirovelNavigateDialog(Activity activity, MirovelDialogLayoutConfig.Navigate mirovelDialogLayoutConfig) {
        super(activity, mirovelDialogLayoutConfig);
    }

    @Override
    protected MirovelDialogLayoutConfig.Navigate getMirovelDialogLayoutConfig() {
        return (MirovelDialogLayoutConfig.Navigate) super.getMirovelDialogLayoutConfig();
    }

    /**
     * Dialog'a buton eklemek için
     */
    public void addItem(String text, OnDialogButtonClick onButtonClick) {
        if (linearLayout != null) {
            // Inflated against the container without attaching, so the row's XML layout params are
            // built for that LinearLayout; addView then attaches it.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(getMirovelDialogLayoutConfig().getLayoutVerticalButtonRow(), linearLayout, false);

            linearLayout.addView(viewGroup);

            TextView textView = (TextView) viewGroup.findViewById(getMirovelDialogLayoutConfig().getIdRowTextView());
            textView.setText(text);

            // Every button dismisses after its callback, even when the callback is null.
            viewGroup.setOnClickListener(v -> {
                if (onButtonClick != null) {
                    onButtonClick.onButtonClick(MirovelNavigateDialog.this);
                }

                dismiss();
            });

            // Read after addView, so numbering starts at one: the first button gets 1, unlike the
            // zero-based map rows.
            viewGroup.setContentDescription(Integer.toString(linearLayout.getChildCount()));

            // Set only when a row was actually added.
            hasItem = true;
        }
    }

    @Override
    protected boolean shouldShow() {
        return hasItem;
    }

    @Override
    public void initContentView() {
        if (getMirovelDialogLayoutConfig().getIdTextViewLabel() != -1) {
            labelTextView = (TextView) getRootView().findViewById(getMirovelDialogLayoutConfig().getIdTextViewLabel());

            // Hidden until setLabel supplies text.
            labelTextView.setVisibility(View.GONE);
        }

        if (getMirovelDialogLayoutConfig().getIdLinearLayoutRowContainer() != -1) {
            linearLayout = (LinearLayout) getRootView().findViewById(getMirovelDialogLayoutConfig().getIdLinearLayoutRowContainer());

            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Butonların üzerinde label olması gerekiyorsa
     */
    public void setLabel(String labelText) {
        if (labelTextView != null) {
            labelTextView.setText(labelText);
            labelTextView.setVisibility(View.VISIBLE);
        }
    }
}

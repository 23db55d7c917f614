package com.mirovel.android.core.view.dialog.listener;

import com.mirovel.android.core.view.dialog.MirovelDialog;

/**
 * Called when a dialog button or navigate row is clicked, with the dialog it belongs to.
 */
public interface OnDialogButtonClick {

    void onButtonClick(MirovelDialog dialog);
}

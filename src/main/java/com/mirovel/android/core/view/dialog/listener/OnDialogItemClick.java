package com.mirovel.android.core.view.dialog.listener;

import com.mirovel.android.core.view.dialog.MirovelListDialog;

/**
 * Called when a row of a list dialog is clicked, with its item and position.
 */
public interface OnDialogItemClick<T> {

    void onItemClick(MirovelListDialog<T> dialog, T item, int position);
}

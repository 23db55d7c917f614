package com.mirovel.android.core.view.dialog;

import android.app.Activity;

/**
 * The dialogs of one activity.
 */
public class DialogManager {

  private final Activity activity;

  public DialogManager(Activity activity) {
    this.activity = activity;
  }
}

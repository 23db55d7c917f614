package com.mirovel.android.core.base.lifecycle;

import android.app.Activity;

/**
 * Gives the activity that hosts a lifecycle owner which is not an activity itself.
 */
public interface ParentActivityProvider {

  /**
   * The activity this owner is hosted in.
   */
  Activity getParentActivity();
}

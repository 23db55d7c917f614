package com.mirovel.android.core.base.lifecycle;

/**
 * Reports whether its screen is currently shown to the user.
 */
public interface LifecycleStateProvider {

  /**
   * AppFragment answers true only while resumed and not hidden.
   */
  boolean isVisibleToUser();
}

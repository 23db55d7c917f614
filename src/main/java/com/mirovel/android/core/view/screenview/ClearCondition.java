package com.mirovel.android.core.view.screenview;

/**
 * Decides which stack elements a conditional clear removes.
 */
public interface ClearCondition {
    /**
     * Return true to remove the element with this tag and screen class.
     */
    boolean willRemoved(String tag, Class<? extends ScreenView> screenViewClass);
}

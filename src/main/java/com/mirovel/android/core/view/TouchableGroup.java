package com.mirovel.android.core.view;

/**
 * A view group whose content can be enabled as a whole and whose touch state can be switched off.
 */
public interface TouchableGroup {
    void setContentEnabled(boolean enabled);

    void setIsTouchable(boolean touchable);
}

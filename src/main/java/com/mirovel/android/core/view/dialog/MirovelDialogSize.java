package com.mirovel.android.core.view.dialog;

import android.view.WindowManager;

/**
 * A dialog's width and height, each either fixed in pixels or a fraction of the screen; unset
 * sides wrap their content.
 */
public class MirovelDialogSize {
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no fraction is set. Any value of 0 or more wins over the fixed size.
     */
    private float widthPercentage = -1;
    private float heightPercentage = -1;

    public void setWidth(int width) {
        this.width = width;
        widthPercentage = -1;
    }

    /**
     * A fraction, not a percent: 0.9 on a 1080px screen gives 972px. This does not reset width, so
     * a later negative value falls back to the last fixed width.
     */
    public void setWidthPercentage(float percentage) {
        widthPercentage = percentage;
    }

    public void setHeight(int height) {
        this.height = height;
        heightPercentage = -1;
    }

    public void setHeightPercentage(float percentage) {
        heightPercentage = percentage;
    }

    public float getWidth(int screenWidth) {
        // With no fraction, WRAP_CONTENT (-2) is returned as a float and is not scaled.
        return widthPercentage >= 0 ? screenWidth * widthPercentage : width;
    }

    public float getHeight(int screenHeight) {
        return heightPercentage >= 0 ? screenHeight * heightPercentage : height;
    }
}

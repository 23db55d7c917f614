package com.mirovel.android.core.view.williamchart.view.animation.easing;

/**
 * Easing equation function for a circular (sqrt(1-t^2)) easing: accelerating from zero velocity.
 *
 * @see BaseEasingMethod
 */
public class CircEase extends BaseEasingMethod {

    @Override
    protected float easeIn(float time) {
        // Input outside [0, 1] gives NaN from the square root.
        return -((float) Math.sqrt(1f - time * time) - 1f);
    }

    @Override
    protected float easeOut(float time) {
        // The left operand shifts time first, so this is sqrt(1-(t-1)^2); t=0.5 gives about 0.866.
        return (float) Math.sqrt(1f - (time -= 1f) * time) * 1f;
    }

    @Override
    protected float easeInOut(float time) {
        if ((time /= 0.5f) < 1f)
            return -0.5f * ((float) Math.sqrt(1f - time * time) - 1f);
        return 0.5f * ((float) Math.sqrt(1f - (time -= 2f) * time) + 1f);
    }
}

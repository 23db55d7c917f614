package com.mirovel.android.core.view.williamchart.view.animation.easing;

/**
 * Easing equation function for a cubic (t^3) easing: accelerating from zero velocity.
 *
 * @see BaseEasingMethod
 */
public class CubicEase extends BaseEasingMethod {

    @Override
    protected float easeIn(float time) {
        return time * time * time;
    }

    @Override
    protected float easeOut(float time) {
        // t=0.5 gives (-0.5)^3+1 = 0.875.
        return (float) Math.pow(time - 1f, 3) + 1f;
    }

    @Override
    protected float easeInOut(float time) {
        if ((time /= 0.5f) < 1f)
            return 0.5f * time * time * time;
        // The second half maps t to t-2 in [-1, 0]; t=0.75 gives 0.9375.
        return 0.5f * ((time -= 2) * time * time + 2);
    }

}

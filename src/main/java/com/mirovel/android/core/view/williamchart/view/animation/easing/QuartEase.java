package com.mirovel.android.core.view.williamchart.view.animation.easing;

/**
 * Easing equation function for a quartic (t^4) easing: accelerating from zero velocity.
 *
 * @see BaseEasingMethod
 */
public class QuartEase extends BaseEasingMethod {

    @Override
    protected float easeIn(float time) {
        return time * time * time * time;
    }

    @Override
    protected float easeOut(float time) {
        // t=0.5 gives -(0.0625-1) = 0.9375.
        return (float) -(Math.pow(time - 1, 4) - 1);
    }

    @Override
    protected float easeInOut(float time) {
        if ((time /= 0.5f) < 1)
            return 0.5f * time * time * time * time;
        // Input is doubled, then shifted by -2, so both halves meet at 0.5 when t=0.5.
        return -0.5f * ((time -= 2) * time * time * time - 2);
    }
}

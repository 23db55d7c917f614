/*
 * Maps progress through fifth-power curves. easeIn grows as t^5, and easeOut mirrors that curve
 * around the end point. easeInOut runs each half at double speed, and the two halves meet at 0.5.
 */
package com.mirovel.android.core.view.williamchart.view.animation.easing;

/**
 * Easing equation function for a quintic (t^5) easing: accelerating from zero velocity.
 */
public class QuintEase extends BaseEasingMethod {
    @Override
    protected float easeIn(float time) {
        return time * time * time * time * time;
    }

    @Override
    protected float easeOut(float time) {
        return (float) Math.pow(time - 1f, 5) + 1f;
    }


    @Override
    protected float easeInOut(float time) {
        if ((time /= 0.5f) < 1)
            return 0.5f * time * time * time * time * time;
        return 0.5f * ((time -= 2) * time * time * time * time + 2);
    }
}

package com.mirovel.android.core.view.williamchart.view.animation.easing;

/**
 * Easing equation function for a sinusoidal (sin(t)) easing: accelerating from zero velocity.
 *
 * @see BaseEasingMethod
 */
public class SineEase extends BaseEasingMethod {
    @Override
    protected float easeIn(float time) {
        // t=0.5 gives 1-cos(π/4), about 0.293.
        return -(float) Math.cos(time * (Math.PI / 2f)) + 1f;
    }

    @Override
    protected float easeOut(float time) {
        return (float) Math.sin(time * (Math.PI / 2));
    }

    @Override
    protected float easeInOut(float time) {
        // One cosine covers both halves, so there is no split at 0.5; t=0.5 gives exactly 0.5.
        return -0.5f * ((float) Math.cos(Math.PI * time) - 1);
    }

}

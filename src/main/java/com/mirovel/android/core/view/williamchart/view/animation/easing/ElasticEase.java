/*
 * Produces springy easing curves that overshoot their target. Each mode multiplies a sine wave by
 * a power of two, so the swing grows toward the end (easeIn), dies away after the start (easeOut),
 * or does both around the midpoint (easeInOut).
 */
package com.mirovel.android.core.view.williamchart.view.animation.easing;

/**
 * Easing equation function for an elastic (exponentially decaying sine wave) easing: accelerating from zero velocity.
 *
 * @see BaseEasingMethod
 */
public class ElasticEase extends BaseEasingMethod {

    @Override
    protected float easeIn(float time) {
        // The exact endpoints 0 and 1 are returned unchanged, so the curve hits them exactly.
        if (time == 0 || time == 1)
            return time;
        return -((float) Math.pow(2f, 10f * (time -= 1f)) * (float) Math.sin((time - (0.3f / 4f)) * (2f * Math.PI) / 0.3f));
    }

    @Override
    protected float easeOut(float time) {
        if (time == 0 || time == 1)
            return time;
        return ((float) Math.pow(2f, -10f * time) * 1f * (float) Math.sin((time * 1f - (0.3f / 4f)) * (2f * (float) Math.PI) / 0.3f) + 1f);
    }


    @Override
    protected float easeInOut(float time) {
        if (time == 0)
            return 0;
        // Time has just been doubled, so only an input of exactly 1 takes this early exit to 1.
        if ((time /= 0.5f) == 2)
            return 1;

        float p = 0.3f * 1.5f;
        float s = 0.07161973f * (float) Math.asin(1f);
        if (time < 1f)
            return -0.5f * ((float) Math.pow(2f, 10f * (time -= 1f)) * (float) Math.sin((time * 1f - s) * (2f * Math.PI) / p));
        return 1f + 0.5f * ((float) Math.pow(2f, -10f * (time -= 1f)) * (float) Math.sin((time * 1f - s) * (2f * Math.PI) / p));
    }
}

package com.mirovel.android.core.view.williamchart.view.animation.easing;

/** An easing equation over time in [0, 1], in its in, out and in-out forms. */
public abstract class BaseEasingMethod {

    /**
     * easeIn starts slowly, easeOut ends slowly, and easeInOut does both.
     */
    protected abstract float easeIn(float time);

    protected abstract float easeOut(float time);

    protected abstract float easeInOut(float time);
}

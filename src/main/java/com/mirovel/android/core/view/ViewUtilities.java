/*
 * Provides static helpers for state-driven view styling. They enable or disable the leaf views in
 * a tree, set alpha and layer paint from a drawable state array, read the autoStateBackground
 * attribute, and build a shared Paint with a color filter for pressed views. findState turns the
 * state array into the flags that both changeViewState variants read.
 */
package com.mirovel.android.core.view;

import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtilities {

    /**
     * Built on first use by getHoverPaint and shared by every pressed view afterwards.
     */
    private static Paint pressedPaint = null;

    /**
     * Only leaf views change state; nested ViewGroups are recursed into, but their own enabled
     * flag is left as it is.
     */
    public static void changeContentEnabled(ViewGroup vg, boolean enabled) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof ViewGroup) {
                changeContentEnabled((ViewGroup) vg.getChildAt(i), enabled);
            } else {
                vg.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    /**
     * A disabled view gets alpha 0.5 with no layer. An enabled, pressed, clickable view gets a
     * hardware layer drawn with the hover paint at full alpha. A pressed view that is not
     * clickable is left unchanged, and an enabled, unpressed view is restored to alpha 1 with no
     * layer.
     */
    public static void changeViewState(View view, int[] drawableState) {
        boolean[] states = findState(drawableState);
        if (!states[0]) {
            view.setAlpha(0.5f);
            if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else {
            if (states[1]) {
                if (view.isClickable()) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, getHoverPaint());
                    if (view.getAlpha() != 1.0f) {
                        view.setAlpha(1.0f);
                    }
                }
            } else {
                if (view.getAlpha() != 1.0f) {
                    view.setAlpha(1.0f);
                }
                if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        }
    }

    /**
     * Handles a disabled view like changeViewState but never applies the hover paint, so an
     * enabled view is always restored.
     */
    public static void changeViewStateOnlyDisabled(View view, int[] drawableState) {
        boolean[] states = findState(drawableState);
        if (!states[0]) {
            view.setAlpha(0.5f);
            if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else {
            if (view.getAlpha() != 1.0f) {
                view.setAlpha(1.0f);
            }
            if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * Returns the flags enabled, pressed, selected and checked in that order. For example,
     * {state_enabled, state_pressed} gives {true, true, false, false}, while an empty array gives
     * all false, which both callers treat as disabled.
     */
    public static boolean[] findState(int[] drawableStates) {
        boolean[] states = {false, false, false, false};
        for (int i = 0; i < drawableStates.length; i++) {
            if (drawableStates[i] == android.R.attr.state_enabled) {
                states[0] = true;
            }
            if (drawableStates[i] == android.R.attr.state_pressed) {
                states[1] = true;
            }
            if (drawableStates[i] == android.R.attr.state_selected) {
                states[2] = true;
            }
            if (drawableStates[i] == android.R.attr.state_checked) {
                states[3] = true;
            }
        }
        return states;
    }

    /**
     * The result stays true unless the attribute is present in the set.
     */
    public static boolean getAutoStateBackgroundAttr(View view, AttributeSet attr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attr, R.styleable.StateBackground);
        final int count = a.getIndexCount();
        int index;
        boolean result = true;
        for (int i = 0; i < count; ++i) {
            index = a.getIndex(i);

            if (a.getIndex(i) == R.styleable.StateBackground_autoStateBackground) {
                result = a.getBoolean(0, true);
            }
        }

        // The TypedArray is recycled before returning, since the result has already been read from
        // it.
        a.recycle();
        return result;
    }

    public static Paint getHoverPaint() {
        if (pressedPaint == null) {
            pressedPaint = new Paint();
            ColorMatrix mtrx = new ColorMatrix();
            mtrx.set(new float[]{0.8f, 0, 0, 0, 0.8f, 0, 0.8f, 0, 0, 0.8f, 0, 0, 0.8f, 0, 0.8f, 0, 0, 0, 1, 0});
            pressedPaint.setColorFilter(new ColorMatrixColorFilter(mtrx));
        }
        return pressedPaint;
    }
}

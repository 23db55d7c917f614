/*
 * Keeps a TextPaint styled from a TextAppearance and caches the measured width of text drawn with
 * it. setTextAppearance applies the appearance's measure and draw state to the shared paint, marks
 * the cached width stale and notifies the delegate. Font-loading callbacks can also mark the width
 * stale and notify. getTextWidth measures again only while the stale flag is set. The delegate is
 * held weakly, so notifications are skipped once it has been collected.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import resources.TextAppearance;
import resources.TextAppearanceCallback;

public class TextDrawableHelper {

    private float textWidth;
    /**
     * Starts true so the first getTextWidth call measures.
     */
    private boolean textWidthDirty = true;
    private TextAppearance textAppearance;
    private final TextPaint textPaint = new TextPaint(1);

    /**
     * Held weakly so the helper does not keep its delegate alive; get() may return null at any
     * time, and each caller checks for that.
     */
    private WeakReference<Delegate> delegateRef = new WeakReference<>(null);

    private final TextAppearanceCallback callback = new TextAppearanceCallback() {

        @Override
        public void onFontRetrievalFailed(int reason) {
            textWidthDirty = true;

            Delegate delegate = delegateRef.get();
            if (delegate != null) {
                delegate.onTextChanged();
            }
        }

        @Override
        public void onFontRetrieved(Typeface font, boolean fontResolved) {
            // Only an unresolved font result invalidates the width and notifies; a resolved one
            // leaves the cache as it is.
            if (!fontResolved) {
                textWidthDirty = true;

                Delegate delegate = delegateRef.get();
                if (delegate != null) {
                    delegate.onTextChanged();
                }
            }

        }

    };

    private float measureText(CharSequence text) {
        // Null text measures as zero width.
        if (text == null) return 0f;
        return textPaint.measureText(text, 0, text.length());
    }

    public interface Delegate {
        int[] getState();

        void onTextChanged();

        boolean onStateChange(int[] state);
    }

    public TextDrawableHelper(Delegate delegate) {
        setDelegate(delegate);
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }


    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    public float getTextWidth(String text) {
        // The cached width is returned whatever text is passed, so after the text changes callers
        // must call setTextWidthDirty(true) to get a fresh measurement.
        if (!textWidthDirty) {
            return this.textWidth;
        }
        float measureText = measureText(text);
        textWidth = measureText;
        textWidthDirty = false;
        return measureText;
    }


    public void setDelegate(Delegate delegate) {
        this.delegateRef = new WeakReference(delegate);
    }

    public void setTextAppearance(TextAppearance textAppearance, Context context) {
        // Passing the same appearance again does nothing. Passing null clears the field and only
        // notifies the delegate, leaving the paint and the width cache unchanged.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, textPaint, this.callback);

                Delegate delegate = this.delegateRef.get();
                if (delegate != null) {
                    // The delegate's state is copied onto the paint before updateDrawState runs,
                    // so that call receives a paint carrying the current drawable state.
                    textPaint.drawableState = delegate.getState();
                }

                textAppearance.updateDrawState(context, this.textPaint, this.callback);

                this.textWidthDirty = true;
            }
            Delegate delegate2 = this.delegateRef.get();
            if (delegate2 != null) {
                delegate2.onTextChanged();
                delegate2.onStateChange(delegate2.getState());
            }
        }
    }

    public void setTextWidthDirty(boolean textWidthDirty) {
        this.textWidthDirty = textWidthDirty;
    }

    public void updateMeasureState(Context context) {
        this.textAppearance.updateDrawState(context, textPaint, callback);
    }
}

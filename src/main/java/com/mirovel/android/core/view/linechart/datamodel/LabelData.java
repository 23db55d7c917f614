package com.mirovel.android.core.view.linechart.datamodel;

/** A label's text and the point it is drawn at, in pixels. */
public class LabelData {

    private final String value;
    private final float x;
    private final float y;

    public LabelData(String value, float x, float y) {
        this.value = value;
        // The helpers pass the text baseline as y, not the top of the text.
        this.x = x;
        this.y = y;
    }

    public String getValue() {
        return value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

/*
 * Holds label text together with a Locale built from a language code. The protected no-argument
 * constructor leaves locale null for HeatmapLabel$$Parcelable.read, which then sets both fields
 * directly.
 */
package com.mirovel.android.core.modulesportal.heatmap.model;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class HeatmapLabel {

    protected Locale locale;
    protected String text = "";

    protected HeatmapLabel(){}

    public HeatmapLabel(String language, String text) {
        this.locale = new Locale(language);
        this.text = text;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public String getText() {
        return this.text;
    }
}

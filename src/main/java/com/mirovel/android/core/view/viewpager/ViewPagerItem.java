/*
 * Describes one pager page: a title, an optional icon resource, and either a ready View or a view
 * id to look up later, with -1 meaning no id. Instances come only from the static create methods
 * or the shared EMPTY placeholder.
 */
package com.mirovel.android.core.view.viewpager;

import android.view.View;

@Deprecated
public class ViewPagerItem {
    /**
     * Shared placeholder with no view, no id, no icon and an empty title.
     */
    public static final ViewPagerItem EMPTY = new ViewPagerItem(-1, null, "", 0);
    private int iconResId;
    private int resId;
    private View view;
    private String title;

    private ViewPagerItem(int resId, View view, String title, int iconResId) {
        this.resId = resId;
        this.view = view;
        this.title = title;
        this.iconResId = iconResId;
    }

    public static ViewPagerItem create(String title, View view) {
        return new ViewPagerItem(-1, view, title, 0);
    }

    public static ViewPagerItem create(String title, int resId) {
        return new ViewPagerItem(resId, null, title, 0);
    }

    public static ViewPagerItem create(String title, View view, int iconResId) {
        return new ViewPagerItem(-1, view, title, iconResId);
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    /**
     * Package-private so the adapter can cache the View it found by id; after that getView returns
     * it and the lookup is skipped.
     */
    void setView(View view) {
        this.view = view;
    }
}

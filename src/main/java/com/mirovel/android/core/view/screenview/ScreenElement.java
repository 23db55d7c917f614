/*
 * Stack entry that keeps a screen's tag and class. Its view is held strongly, through a
 * SoftReference the garbage collector may clear under memory pressure, or not at all. Parcelling
 * writes only the tag and class, so an element rebuilt from a parcel holds no view.
 */
package com.mirovel.android.core.view.screenview;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.SoftReference;

/**
 * One entry of a ScreenElementStack: the screen's class and tag, and its view held strongly, softly
 * or not at all. Only the class and tag go into the parcel.
 */
public class ScreenElement implements Parcelable {
    public static final Creator<ScreenElement> CREATOR = new Creator<ScreenElement>() {
        @Override
        public ScreenElement createFromParcel(Parcel in) {
            return new ScreenElement(in);
        }

        @Override
        public ScreenElement[] newArray(int size) {
            return new ScreenElement[size];
        }
    };
    private final String tag;
    private final Class<? extends ScreenView> screenViewClass;
    private ScreenView strongScreenView;
    private SoftReference<ScreenView> softScreenView;

    /**
     * The class comes from the view instance, so a subclass instance records the subclass.
     */
    public ScreenElement(String tag, ScreenView screenView) {
        this.tag = tag;
        this.screenViewClass = screenView.getClass();
        this.strongScreenView = screenView;
    }

    @SuppressWarnings("unchecked")
    protected ScreenElement(Parcel in) {
        this.tag = in.readString();
        // Reads in the same order writeToParcel writes: tag, then class. The cast is unchecked
        // because readSerializable returns Serializable.
        this.screenViewClass = (Class<? extends ScreenView>) in.readSerializable();
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends ScreenView> getScreenViewClass() {
        return screenViewClass;
    }

    /**
     * The class must match; a null tag matches any tag.
     */
    public boolean equalToTagOptional(String tag, Class<? extends ScreenView> screenViewClass) {
        // Example: a stored (A, "x") matches (A, null) and (A, "x") but not (A, "y") or (B, null).
        // A stored null tag matches only a null query.
        return this.screenViewClass.equals(screenViewClass) && (tag == null || tag.equals(this.tag));
    }

    /**
     * If the soft reference has already been cleared, get() returns null and the view is gone. The
     * soft reference is dropped in every case.
     */
    public void makeStrong() {
        if (strongScreenView == null && softScreenView != null) {
            strongScreenView = softScreenView.get();
        }
        softScreenView = null;
    }

    /**
     * Does nothing without a strong view, so a second call keeps the first soft reference.
     */
    public void makeSoft() {
        if (strongScreenView != null) {
            softScreenView = new SoftReference<>(strongScreenView);
            strongScreenView = null;
        }
    }

    public void makeNull() {
        strongScreenView = null;
        softScreenView = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        // A Class object is Serializable, so the class itself goes into the parcel.
        dest.writeSerializable(screenViewClass);
    }

    @Override
    public String toString() {
        return screenViewClass.getSimpleName() + ":" + tag;
    }
}

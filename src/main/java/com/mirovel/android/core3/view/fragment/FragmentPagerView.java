/*
 * Extends ViewPager with a lock and a fragment adapter that is built on demand. While the pager is
 * locked, touch events are neither intercepted nor handled, and both setCurrentItem overloads do
 * nothing, so the visible page stays put. getPagerAdapter needs setFragmentManager to be called
 * first. It then creates a single FragmentPagerAdapter bound to this view and hands it the
 * shouldSaveState flag. That same flag also decides whether restored state is thrown away.
 */
package com.mirovel.android.core3.view.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.fragmentpager.FragmentPagerAdapter;
import app.fragmentpager.OnFragmentChangeListener;

public class FragmentPagerView extends ViewPager {

    private FragmentManager fm;
    private FragmentPagerAdapter pagerAdapter;
    private boolean locked;
    private boolean shouldSaveState = true;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int value) {
        }

        @Override
        public void onPageSelected(int value) {
            FragmentPagerView.this.getClass();
        }
    };

    public FragmentPagerView(Context context) {
        super(context);
        addOnPageChangeListener(this.pageChangeListener);
    }

    public FragmentPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(this.pageChangeListener);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!this.locked)
            super.setCurrentItem(item, smoothScroll);
    }

    /**
     * The adapter is created on the first call, and that same instance is returned afterwards. The
     * FragmentManager and shouldSaveState are handed to it at that moment.
     */
    public FragmentPagerAdapter getPagerAdapter() {
        if (this.fm == null)
            throw new IllegalArgumentException("setFragmentManager() before editing items");
        if (this.pagerAdapter == null)
            this.pagerAdapter = new FragmentPagerAdapter(null, this, this.fm, this.shouldSaveState);
        return this.pagerAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false keeps the pager from taking over its children's gestures while locked.
        if (this.locked)
            return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // With saving turned off, null is passed up so that no saved page or adapter state is
        // applied.
        if (!this.shouldSaveState)
            state = null;
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports that the event was not consumed, so no swipe starts while
        // locked.
        if (this.locked)
            return false;
        return super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        if (!this.locked)
            super.setCurrentItem(item);
    }

    public FragmentManager getFragmentManager() {
        return this.fm;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fm = fragmentManager;
    }

    /**
     * The lock only changes a field. It takes effect at the next touch event or setCurrentItem
     * call.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOnFragmentChangeListener(OnFragmentChangeListener listener) {
    }

    public boolean getShouldSaveState() {
        return this.shouldSaveState;
    }

    public void setShouldSaveState(boolean shouldSaveState) {
        this.shouldSaveState = shouldSaveState;
    }
}

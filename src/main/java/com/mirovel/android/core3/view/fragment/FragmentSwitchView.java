/*
 * Binds a ViewSwitcher to fragments. Once setFragmentManager has been called, getPagerAdapter
 * builds a single FragmentPagerAdapter around this view on first use. shouldSaveState is handed to
 * that adapter, and it also makes restore discard the saved state.
 */
package com.mirovel.android.core3.view.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import app.fragmentpager.FragmentPagerAdapter;

public class FragmentSwitchView extends ViewSwitcher {
    private FragmentManager fragmentManager;
    private FragmentPagerAdapter pagerAdapter;
    private boolean shouldSaveState = true;

    public FragmentSwitchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Throws until a FragmentManager is set. This view goes in the first constructor argument,
     * whereas FragmentPagerView passes itself as the second.
     */
    public FragmentPagerAdapter getPagerAdapter() {
        if (this.fragmentManager == null)
            throw new IllegalArgumentException("setFragmentManager before editing items");
        if (this.pagerAdapter == null)
            this.pagerAdapter = new FragmentPagerAdapter(this, null, this.fragmentManager, this.shouldSaveState);
        return this.pagerAdapter;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Passing null lands in ViewSwitcher's fallback branch, which skips its own position and
        // adapter restore.
        if (!this.shouldSaveState)
            state = null;
        super.onRestoreInstanceState(state);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setShouldSaveState(boolean shouldSaveState) {
        this.shouldSaveState = shouldSaveState;
    }
}

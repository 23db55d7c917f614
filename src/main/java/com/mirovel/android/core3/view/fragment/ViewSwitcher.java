/*
 * Shows one item at a time from a PagerItemSource that must also be a PagerAdapter, keeping
 * recently shown items alive. Live items sit in a SparseArray keyed by position, and a queue
 * records the order in which positions were shown. Each switch hides the old item, then shows or
 * creates the new one. It then moves the new position to the queue's tail and destroys at most one
 * least recently used item beyond 1 + offScreenPageLimit. AdapterDataSetObserver forwards adapter
 * changes to onAdapterDataSetChanged, which remaps or destroys items. Saved state is applied at
 * once, or held until an adapter is set.
 */
package com.mirovel.android.core3.view.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

import androidx.core.os.ParcelableCompat;

import app.fragmentpager.PagerItemSource;

import com.mirovel.android.phillipcapital.R;

import androidx.customview.view.AbsSavedState;

import java.util.ArrayDeque;
import java.util.Queue;

public class ViewSwitcher extends FrameLayout {

    private PagerItemSource adapter;
    /**
     * Distinct positions ordered from oldest to newest use; destroyOldItems polls from the head.
     */
    private Queue<Integer> lastUsedItems;
    /**
     * The number of non-current items kept alive; setOffScreenPageLimitInternal keeps it at 0 or
     * above.
     */
    private int offScreenPageLimit = 1;
    /**
     * -1 means nothing is shown yet. items has no entry at -1, so the first switch calls hideItem
     * with position -1 and a null item.
     */
    private int currentPosition = -1;
    /**
     * Destroyed entries are set to null rather than removed. A null value makes
     * setCurrentItemInternal instantiate the item again.
     */
    private SparseArray<Object> items;
    private ClassLoader savedClassLoader;
    /**
     * Adapter state restored while no adapter was set; setAdapterInternal applies it and then
     * clears it.
     */
    private Parcelable savedState;
    private int savedPosition;
    private boolean debuggable = false;

    public ViewSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    private void destroyOldItems() {
        if (this.debuggable)
            Log.v("FragmentSwitchView", "ClearQueue ## LastUsedItems: " + this.lastUsedItems.toString());
        // keep the current item plus the off-screen limit, drop the oldest one beyond that
        if (lastUsedItems.size() > (1 + offScreenPageLimit)) {
            // Each call evicts at most one position. With a limit of 1 and a queue of [0, 1, 2],
            // the size 3 exceeds 2, so position 0 is polled, its slot is nulled and the item is
            // destroyed.
            Integer oldPosition = this.lastUsedItems.poll();
            // If the oldest entry is the current position, it leaves the queue but its item is
            // kept.
            if ((oldPosition != null) && (oldPosition != currentPosition)) {
                Object item = this.items.get(oldPosition);
                this.items.put(oldPosition, null);
                this.adapter.destroyItem(this, oldPosition, item);
            }
        }
    }

    private void onAdapterDataSetChanged() {
        boolean toCurrentZero = false;
        if (this.debuggable)
            Log.v("FragmentSwitchView", "Data Set Changed");
        // moved maps each new position to its item, and newKeys maps each old position to its new
        // one. Both are filled during the scan and applied only afterwards.
        SparseArray<Object> moved = new SparseArray<>();
        SparseIntArray newKeys = new SparseIntArray();
        int i = this.items.size();
        if (i > 0) {
            for (int j = 0; j < this.items.size(); j++) {
                int key = this.items.keyAt(j);
                Object item = this.items.valueAt(j);
                int itemPosition = this.adapter.getItemPosition(item);
                // getItemPosition returns PagerAdapter constants. -1 (POSITION_UNCHANGED) leaves
                // the item in place, and -2 (POSITION_NONE) removes it. Any other value is the
                // item's new position, and removing the shown item also hides it and triggers a
                // reselect below.
                if (itemPosition != -1) {
                    if (itemPosition == -2) {
                        if (key == this.currentPosition) {
                            toCurrentZero = true;
                            this.adapter.hideItem(this, key, item);
                        }
                        this.adapter.destroyItem(this, key, item);
                        this.items.put(key, null);
                        this.lastUsedItems.remove(Integer.valueOf(key));
                    } else {
                        if (itemPosition == key)
                            continue;
                        if (key == this.currentPosition)
                            this.currentPosition = itemPosition;
                        moved.put(itemPosition, item);
                        newKeys.put(key, itemPosition);
                    }
                }
            }
            // All old keys are cleared before any new ones are written, so a chain of moves
            // survives. If 2 moves to 3 and 3 moves to 4, clearing 2 and 3 first and then writing
            // 3 and 4 keeps both items.
            for (int j = 0; j < newKeys.size(); j++)
                this.items.put(newKeys.keyAt(j), null);
            for (int j = 0; j < moved.size(); j++)
                this.items.put(moved.keyAt(j), moved.valueAt(j));
            Queue<Integer> used = new ArrayDeque<>();
            // Each queued position is mapped to its new key. Unmoved positions default to
            // themselves, and removed ones were already taken out of the queue above.
            for (Integer p : this.lastUsedItems)
                used.add(Integer.valueOf(newKeys.get(p, p)));
            this.lastUsedItems = used;
        }
        // The old position is reused if it is still in range; otherwise 0 is used. Resetting
        // currentPosition to -1 stops setCurrentItemInternal from skipping it as unchanged. For
        // example, with 5 items, if the current item 4 is removed and 4 remain, i becomes 0.
        if (toCurrentZero) {
            i = this.currentPosition;
            if ((i < 0) || (i >= this.adapter.getCount()))
                i = 0;
            this.currentPosition = -1;
            setCurrentItemInternal(i);
        }
        this.adapter.finishUpdate(this);
    }

    private void readAttributes(AttributeSet attributeSet) {
        int layoutId = -1;
        // The constructor relies on this method to create both collections before any other method
        // runs.
        this.items = new SparseArray<>();
        this.lastUsedItems = new ArrayDeque<>();
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ViewSwitcher);
            try {
                int limit = typedArray.getInt(R.styleable.ViewSwitcher_offScreenPageLimit, 1);
                int option = typedArray.getInt(R.styleable.ViewSwitcher_offScreenPageOption, 0);
                layoutId = typedArray.getResourceId(R.styleable.ViewSwitcher_previewLayout, -1);
                setOffScreenPageLimitInternal(limit, option);
            } finally {
                typedArray.recycle();
            }
        }
        // preview layout is only shown in the layout editor
        if ((layoutId != -1) && (isInEditMode()))
            View.inflate(getContext(), layoutId, this);
    }

    private void setCurrentItemInternal(int position) {
        if (this.debuggable)
            Log.v("FragmentSwitchView", "SetCurrentItem ## Position:" + position + " - CurrentPosition: " + this.currentPosition + " - Size: " + this.adapter.getCount());
        // Does nothing for the current position or when there is no adapter. Eviction runs last,
        // so the new current position is already at the tail when the head is polled.
        if ((position != this.currentPosition) && (this.adapter != null)) {
            Object item = this.items.get(this.currentPosition);
            this.adapter.hideItem(this, this.currentPosition, item);
            item = this.items.get(position);
            if (item == null) {
                item = this.adapter.instantiateItem(this, position);
                this.items.put(position, item);
            }
            this.adapter.showItem(this, position, item);
            this.currentPosition = position;
            this.adapter.setPrimaryItem(this, position, item);
            // Removing and then adding keeps each position once in the queue and puts this one at
            // the tail.
            this.lastUsedItems.remove(Integer.valueOf(this.currentPosition));
            this.lastUsedItems.add(Integer.valueOf(this.currentPosition));
            destroyOldItems();
        }
    }

    public void setAdapterInternal(PagerItemSource source, int initialPosition) {
        if (this.debuggable)
            Log.v("FragmentSwitchView", "setAdaptar. initialPosition: " + initialPosition);
        // The previous adapter's items are torn down inside one startUpdate/finishUpdate pair, and
        // the current item is hidden before it is destroyed.
        if ((this.adapter != null) && (this.items.size() > 0)) {
            this.adapter.startUpdate(this);
            for (int i = 0; i < this.items.size(); i++) {
                Object item = this.items.valueAt(i);
                int key = this.items.keyAt(i);
                if (key == this.currentPosition)
                    this.adapter.hideItem(this, key, item);
                this.adapter.destroyItem(this, key, item);
            }
            this.adapter.finishUpdate(this);
            this.items.clear();
        }

        if (this.lastUsedItems.size() > 0)
            lastUsedItems.clear();
        if (source != null) {
            // A source that is not a PagerAdapter is rejected with IllegalArgumentException, but
            // only after the old items are already gone.
            if (!(source instanceof PagerAdapter))
                throw new IllegalArgumentException("SwitchPagerAdapter must extended from PagerAdapter");
            this.adapter = source;
            androidx.viewpager.widget.b_2.a((PagerAdapter) this.adapter, new AdapterDataSetObserver());
            // Pending restored state takes priority over initialPosition. It is cleared afterwards
            // so that a later adapter does not reuse it.
            if (this.savedState != null) {
                this.adapter.restoreState(this.savedState, this.savedClassLoader);
                setCurrentItem(this.savedPosition);
                this.savedState = null;
                this.savedClassLoader = null;
            } else {
                // Reset to -1 so that setCurrentItem does not skip a position equal to the one
                // left over from the previous adapter. Out-of-range initial positions fall back to
                // 0.
                currentPosition = -1;
                if ((initialPosition < 0) || (initialPosition >= this.adapter.getCount()))
                    initialPosition = 0;
                setCurrentItem(initialPosition);
            }
        } else {
            this.adapter = null;
        }
    }

    public void setOffScreenPageLimitInternal(int limit, int option) {
        // Negative limits become 0, so only the current item stays alive.
        if (limit <= 0)
            limit = 0;
        this.offScreenPageLimit = limit;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of another type goes straight to FrameLayout. If an adapter is present, the state
        // is applied now; otherwise it is held for setAdapterInternal.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState switcherState = (SavedState) state;
            super.onRestoreInstanceState(switcherState.getSuperState());
            if (this.adapter != null) {
                this.adapter.restoreState(switcherState.adapterState, switcherState.classLoader);
                this.adapter.startUpdate(this);
                setCurrentItemInternal(switcherState.position);
                this.adapter.finishUpdate(this);
            } else {
                this.savedPosition = switcherState.position;
                this.savedState = switcherState.adapterState;
                this.savedClassLoader = switcherState.classLoader;
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        // position is -1 when nothing is shown, and adapterState stays null when there is no
        // adapter.
        state.position = this.currentPosition;
        if (this.adapter != null)
            state.adapterState = this.adapter.saveState();
        return state;
    }

    public void setAdapter(PagerItemSource source) {
        setAdapterInternal(source, 0);
    }

    public void setCurrentItem(int position) {
        // Positions that equal the current one, are negative or are out of range are ignored. An
        // adapter must already be set, because the check reads getCount.
        if ((position != this.currentPosition) && (position >= 0) && (position < this.adapter.getCount())) {
            this.adapter.startUpdate(this);
            setCurrentItemInternal(position);
            this.adapter.finishUpdate(this);
        }
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setOffScreenPageLimit(int offScreenPageLimit) {
        setOffScreenPageLimitInternal(offScreenPageLimit, 0);
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            ViewSwitcher.this.onAdapterDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            ViewSwitcher.this.invalidate();
        }
    }

    /**
     * The parcel holds the superclass data first, then position as an int, then the adapter state.
     * The reading constructor must follow the same order.
     */
    private static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                return new SavedState(parcel, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });
        Parcelable adapterState;
        ClassLoader classLoader;
        int position;

        SavedState(Parcel parcel, ClassLoader loader) {
            super(parcel, loader);
            ClassLoader resolvedLoader = loader;
            // Without a supplied loader, this class's own loader is used. The loader is kept so
            // that it can be passed to the adapter's restoreState.
            if (loader == null)
                resolvedLoader = getClass().getClassLoader();
            this.position = parcel.readInt();
            this.adapterState = parcel.readParcelable(resolvedLoader);
            this.classLoader = resolvedLoader;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public String toString() {
            return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.position);
            parcel.writeParcelable(this.adapterState, flags);
        }
    }
}

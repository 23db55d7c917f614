package com.mirovel.android.core.view.recyclerview;

/** Told which row was clicked and the item bound to it. */
public interface OnListItemClickListener<K> {
    void onItemClick(int position, K item);
}

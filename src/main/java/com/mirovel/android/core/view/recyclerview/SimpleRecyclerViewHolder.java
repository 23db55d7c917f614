/*
 * Lets a RecyclerView row report clicks through a single listener object created with the holder
 * and attached to its root view. The adapter's bind sets the position and item on that object and
 * passes in the item-click listener. A click is reported only after the holder has been bound at
 * least once with a non-null listener.
 */
package com.mirovel.android.core.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder whose whole item view reports clicks with the current adapter position and the item stored
 * at last bind.
 */
public class SimpleRecyclerViewHolder<K> extends RecyclerView.ViewHolder {

  private OnListItemClickListener<K> onListItemClickListener;

  private OnRowClickListener onRowClickListener = new OnRowClickListener();

  public SimpleRecyclerViewHolder(View view) {
    super(view);
    view.setOnClickListener(onRowClickListener);
  }

  OnRowClickListener getOnRowClickListener() {
    return onRowClickListener;
  }

  void setOnListItemClickListener(OnListItemClickListener<K> onListItemClickListener) {
    this.onListItemClickListener = onListItemClickListener;
  }

  public class OnRowClickListener implements View.OnClickListener {

    private K item = null;
    /**
     * -1 marks a holder that has not been bound yet. onClick ignores clicks until this changes.
     */
    private int position = -1;

    public K getItem() {
      return item;
    }

    public int getPosition() {
      return position;
    }

    @Override
    public void onClick(View v) {
      if (onListItemClickListener != null && position != -1) {
        // The holder's current adapter position is reported, not the stored bind position, so the
        // index stays correct after moves. The item is still the one stored at the last bind.
        // Clicks on a holder with no adapter position, such as one being removed, are dropped.
        int adapterPosition = SimpleRecyclerViewHolder.this.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
          onListItemClickListener.onItemClick(adapterPosition, item);
        }
      }
    }

    public void setItem(K item) {
      this.item = item;
    }

    public void setPosition(int position) {
      this.position = position;
    }
  }
}

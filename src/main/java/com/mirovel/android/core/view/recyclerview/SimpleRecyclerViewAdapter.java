/*
 * Base adapter that keeps click wiring in one place. Its final bind links each holder to the
 * shared item-click listener and stores the position and item on the holder's row listener. It
 * then hands over to the subclass's three-argument bind, which fills in the views.
 */
package com.mirovel.android.core.view.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleRecyclerViewAdapter<K, T extends SimpleRecyclerViewHolder<K>>
    extends RecyclerView.Adapter<T> {

  /**
   * Passed to each holder on every bind, so a listener set later reaches a holder only once that
   * holder is bound again.
   */
  private OnListItemClickListener<K> onListItemClickListener;

  @Override
  public abstract int getItemCount();

  public abstract K getItem(int position);

  @Override
  public final void onBindViewHolder(T holder, int position) {
    K item = getItem(position);
    holder.setOnListItemClickListener(onListItemClickListener);
    holder.getOnRowClickListener().setPosition(position);
    holder.getOnRowClickListener().setItem(item);
    onBindViewHolder(holder, position, item);
  }

  public abstract void onBindViewHolder(T holder, int position, K item);

  @Override
  public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

  public void setOnListItemClickListener(OnListItemClickListener<K> onListItemClickListener) {
    this.onListItemClickListener = onListItemClickListener;
  }
}

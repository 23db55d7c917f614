/*
 * Draws the theme's list divider across the RecyclerView's content width below every visible
 * child, including the last, after the items themselves are drawn.
 */
package com.mirovel.android.core.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultListViewDividerItemDecoration extends RecyclerView.ItemDecoration {
  private Drawable divider;

  /**
   * The theme's android.R.attr.listDivider drawable is read once. The TypedArray is recycled
   * straight after, as the platform requires.
   */
  public DefaultListViewDividerItemDecoration(Context context) {
    TypedArray styledAttributes =
        context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
    divider = styledAttributes.getDrawable(0);
    styledAttributes.recycle();
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();
    for (int i = 0; i < parent.getChildCount(); i++) {
      View listItem = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) listItem.getLayoutParams();
      // The divider starts just under the child's bottom margin and is as tall as the drawable's
      // intrinsic height. For example, bottom 200, margin 8 and height 2 give a band from 208 to
      // 210.
      int top = listItem.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}

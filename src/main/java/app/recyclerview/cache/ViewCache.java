/*
 * Hands out a header view for a RecyclerView position and lets the stored views be dropped.
 */
package app.recyclerview.cache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewCache {
    View obtainView(RecyclerView recyclerView, int i);

    void invalidate();
}

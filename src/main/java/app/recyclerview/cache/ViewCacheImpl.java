/*
 * Creates, measures and caches sticky header views keyed by the adapter's header id, so all
 * positions that share an id reuse one laid-out view. obtainView builds a header only on a cache
 * miss. invalidate must be called when header contents or the RecyclerView's size change, because
 * cached views are never rebound or measured again.
 */
package app.recyclerview.cache;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class ViewCacheImpl implements ViewCache {
    private final StickyRecyclerHeadersAdapter adapter;
    private final OrientationProvider orientationHelper;
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    public ViewCacheImpl(StickyRecyclerHeadersAdapter adapter, OrientationProvider orientationHelper) {
        this.adapter = adapter;
        this.orientationHelper = orientationHelper;
    }

    @Override // app.recyclerview.cache.ViewCache
    public View obtainView(RecyclerView recyclerView, int i) {
        RecyclerView.ViewHolder holder;
        int makeMeasureSpec;
        int makeMeasureSpec2;
        // Lookup is by header id, not position. If positions 3 and 4 share an id, they get the
        // same view, bound with whichever position missed first.
        long headerId = this.adapter.getHeaderId(i);
        View view = this.viewCache.get(headerId);
        if (view == null) {
            holder = this.adapter.onCreateHeaderViewHolder(recyclerView);
            this.adapter.onBindHeaderViewHolder(holder, i);
            view = holder.itemView;
            if (view.getLayoutParams() == null) {
                // getChildMeasureSpec below reads width and height from the layout params, so they
                // must exist before measuring.
                view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            }
            int width = recyclerView.getWidth();
            int height = recyclerView.getHeight();
            // Exact size across the scroll direction, unspecified along it
            if (this.orientationHelper.getOrientation(recyclerView) == 1) {
                makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
                makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, 0);
            } else {
                makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, 0);
                makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
            }
            // getChildMeasureSpec takes the RecyclerView's padding off the parent spec and
            // combines the rest with the header's own layout width and height. For example, a
            // width of 1080 with 16 padding on each side leaves 1048 available.
            view.measure(ViewGroup.getChildMeasureSpec(makeMeasureSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(makeMeasureSpec2, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), view.getLayoutParams().height));
            // Laid out at the origin, which gives the view its measured bounds without a position
            // inside a parent.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            this.viewCache.put(headerId, view);
        }
        return view;
    }

    @Override // app.recyclerview.cache.ViewCache
    public void invalidate() {
        this.viewCache.clear();
    }
}

/*
 * Adds nothing to SwipeRefreshLayout. Its only constructor takes XML attributes, which is the form
 * layout inflation calls.
 */
package cv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the order lists.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

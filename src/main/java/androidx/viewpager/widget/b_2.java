package androidx.viewpager.widget;

import android.database.DataSetObserver;

/**
 * Lets a pager outside this package take PagerAdapter's view pager observer slot, as ViewPager does.
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * Sets PagerAdapter's package-private observer slot; a later call replaces the observer set
     * before.
     */
    public static void a(PagerAdapter adapter, DataSetObserver observer) {
        adapter.setViewPagerObserver(observer);
    }
}

/*
 * Pager adapter over a list of ViewPagerItem whose pages are existing views rather than inflated
 * ones. Items are added through chained addItem calls. instantiateItem returns an item's own View,
 * or finds one in the ViewPager by the item's id and caches it on the item, or falls back to a
 * blank View. The offscreen page limit is kept equal to the item count so every page stays loaded,
 * and notifyDataSetChanged refreshes that limit.
 */
package com.mirovel.android.core.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@SuppressWarnings("unused")
public class ViewViewPagerAdapter extends PagerAdapter {
    protected ViewPager viewPager;
    protected List<ViewPagerItem> pagerItemList;

    /**
     * The list is kept by reference, so later changes the caller makes to it are seen by the
     * adapter.
     */
    protected ViewViewPagerAdapter(ViewPager viewPager, List<ViewPagerItem> pagerItemList) {
        this.viewPager = viewPager;
        this.pagerItemList = pagerItemList;
        viewPager.setOffscreenPageLimit(pagerItemList.size());
    }

    public static ViewViewPagerAdapter create(ViewPager viewPager) {
        return new ViewViewPagerAdapter(viewPager, new ArrayList<>());
    }

    public static ViewViewPagerAdapter create(ViewPager viewPager, List<ViewPagerItem> pagerItemList) {
        return new ViewViewPagerAdapter(viewPager, pagerItemList);
    }

    /**
     * addItem and clear do not notify the pager; call notifyDataSetChanged afterwards so it sees
     * the new count and the offscreen limit follows it.
     */
    public ViewViewPagerAdapter addItem(String title, View view) {
        pagerItemList.add(ViewPagerItem.create(title, view));
        return this;
    }

    public ViewViewPagerAdapter addItem(String title, View view, int iconResId) {
        pagerItemList.add(ViewPagerItem.create(title, view, iconResId));
        return this;
    }

    public ViewViewPagerAdapter addItem(String title, int resId) {
        pagerItemList.add(ViewPagerItem.create(title, resId));
        return this;
    }

    public void clear() {
        pagerItemList.clear();
    }

    /**
     * Does nothing, so the adapter never releases a page's view; with the offscreen limit at the
     * item count the pager keeps all pages.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return pagerItemList.size();
    }

    public int getIconResId(int position) {
        if (position >= 0 && position < pagerItemList.size())
            return pagerItemList.get(position).getIconResId();

        return 0;
    }

    public ViewPagerItem getItem(int position) {
        if (pagerItemList == null || pagerItemList.size() <= 0) {
            return null;
        }

        if (position < 0 || position >= pagerItemList.size()) {
            return null;
        }

        return pagerItemList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < pagerItemList.size()) {
            return pagerItemList.get(position).getTitle();
        } else {
            return "";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position >= 0 && position < pagerItemList.size()) {
            final ViewPagerItem pagerItem = pagerItemList.get(position);

            View view;
            // A View given directly wins over an id; an item with neither gets a fresh empty View
            // on each call.
            if (pagerItem.getView() != null) {
                view = pagerItem.getView();
            } else if (pagerItem.getResId() != -1) {
                // The id is searched for in the ViewPager's own view hierarchy, and the result is
                // cached on the item for later calls.
                view = viewPager.findViewById(pagerItem.getResId());
                pagerItem.setView(view);

            } else {
                view = new View(viewPager.getContext());
            }

            return view;
        } else {
            // Out-of-range positions get a blank View instead of an exception.
            return new View(viewPager.getContext());
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so an identity comparison matches the two.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(getCount());
    }
}

/*
 * Keeps page descriptions in items and creates a fragment for each page the view asks for,
 * batching every add, show, hide and remove into one transaction that finishUpdate commits.
 * fragments maps positions to live fragments for getItem. Since getItemPosition answers
 * POSITION_NONE for everything, commit() makes the view destroy and recreate every page.
 */
package app.fragmentpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.FragmentInfo;

import com.mirovel.android.core3.view.fragment.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments for a ViewPager or a ViewSwitcher, whichever is given; it sets itself as the
 * view's adapter. Pages are collected with add and shown by commit; every page is created again
 * after a change.
 */
public class FragmentPagerAdapter extends PagerAdapter implements PagerItemSource {

    private final FragmentManager fragmentManager;
    private final List<FragmentInfo> items = new ArrayList<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Opened lazily by pending() during an update, then committed and set back to null in
     * finishUpdate, so it is null between updates.
     */
    private FragmentTransaction transaction;
    /**
     * primary is the fragment last given visible menu and hint; current is the one setPrimaryItem
     * last reported, applied later by deliverPrimary.
     */
    private Fragment primary;
    private Fragment current;

    public FragmentPagerAdapter(ViewSwitcher switcher, ViewPager pager, FragmentManager fragmentManager,
                                boolean shouldSaveState) {
        this.fragmentManager = fragmentManager;
        // The pager takes precedence: when both views are given, only the pager gets this adapter,
        // and when both are null, switcher.setAdapter throws NullPointerException.
        if (pager != null) pager.setAdapter(this);
        else switcher.setAdapter(this);
    }

    public FragmentPagerAdapter add(FragmentInfo info) {
        items.add(info);
        return this;
    }

    public FragmentPagerAdapter clear() {
        items.clear();
        return this;
    }

    public void commit() {
        notifyDataSetChanged();
    }

    /**
     * The fragment shown at the position, or null when it is not created.
     */
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentInfo info = items.get(position);
        // The fragment class is loaded by name through the manager's fragment factory, and it gets
        // the page's arguments before it is queued for adding.
        Fragment fragment = fragmentManager.getFragmentFactory()
                .instantiate(container.getContext().getClassLoader(), info.getClassName());
        fragment.setArguments(info.getArguments());
        pending().add(container.getId(), fragment, info.getTag());
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void showItem(ViewGroup container, int position, Object object) {
        if (object != null) pending().show((Fragment) object);
    }

    @Override
    public void hideItem(ViewGroup container, int position, Object object) {
        if (object != null) pending().hide((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only recorded here; visibility changes wait for finishUpdate, after the transaction has
        // run.
        current = (Fragment) object;
    }

    /**
     * Tells the page that became current, and the one it replaces, whether the user sees them,
     * once the pending pages are added (so their views exist).
     */
    private void deliverPrimary() {
        Fragment fragment = current;
        if (fragment == primary) return;
        if (primary != null) {
            primary.setMenuVisibility(false);
            primary.setUserVisibleHint(false);
        }
        if (fragment != null) {
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }
        primary = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pending().remove((Fragment) object);
        // The entry is removed only while it still holds this object, so a fragment stored later
        // at the same position stays.
        if (fragments.get(position) == object) fragments.remove(position);
        // Clearing these keeps deliverPrimary from touching a removed fragment.
        if (primary == object) primary = null;
        if (current == object) current = null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Runs the batch synchronously without failing when the state is already saved, then
            // drops it so the next update opens a new transaction.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
        deliverPrimary();
    }

    private FragmentTransaction pending() {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        return transaction;
    }
}

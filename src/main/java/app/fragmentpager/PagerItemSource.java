package app.fragmentpager;

import android.os.Parcelable;
import android.view.ViewGroup;

/**
 * The adapter calls a ViewSwitcher makes: the PagerAdapter ones plus showing and hiding the
 * current item.
 */
public interface PagerItemSource {

    int getCount();

    int getItemPosition(Object object);

    /**
     * In FragmentPagerAdapter, startUpdate, saveState and restoreState are met by PagerAdapter's
     * own methods.
     */
    void startUpdate(ViewGroup container);

    Object instantiateItem(ViewGroup container, int position);

    void showItem(ViewGroup container, int position, Object object);

    void hideItem(ViewGroup container, int position, Object object);

    void setPrimaryItem(ViewGroup container, int position, Object object);

    void destroyItem(ViewGroup container, int position, Object object);

    void finishUpdate(ViewGroup container);

    Parcelable saveState();

    void restoreState(Parcelable state, ClassLoader loader);
}

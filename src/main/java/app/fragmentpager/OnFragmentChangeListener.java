/*
 * Receives a fragment together with its page position.
 */
package app.fragmentpager;

import androidx.fragment.app.Fragment;

public interface OnFragmentChangeListener {

    void onFragmentChanged(Fragment fragment, int position);
}

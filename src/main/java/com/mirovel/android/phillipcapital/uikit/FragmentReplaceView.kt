/*
 * Hosts one ReplaceableFragment at a time in this frame, swapping it through fragmentManager with
 * the view's own id as the container. onReplacedOut is called on the old fragment before the swap,
 * and onReplacedIn on the new one after the commit is requested.
 */
package com.mirovel.android.phillipcapital.uikit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.FragmentInfo
import replaceable.ReplaceableFragment

class FragmentReplaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    var fragmentManager: FragmentManager? = null
    private var currentFragment: ReplaceableFragment? = null

    fun showFragment(info: FragmentInfo) {
        currentFragment?.onReplacedOut()
        // A class that is not a ReplaceableFragment casts to null, so no transaction runs and
        // currentFragment is cleared.
        currentFragment = Fragment.instantiate(context, info.className, info.arguments) as? ReplaceableFragment
        currentFragment?.let {
            fragmentManager?.beginTransaction()?.replace(id, it)?.commit()
        }
        currentFragment?.onReplacedIn()
    }

}

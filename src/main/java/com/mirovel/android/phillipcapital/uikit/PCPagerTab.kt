/*
 * Styles a TabLayout with black text, a white background and a 2 dp indicator in the
 * yellowish_orange color that spans the tab content. After setupWithViewPager builds the tabs, a
 * posted task gives each tab a TextView. That view uses the medium font for the pager's current
 * page and the regular font for the others. A listener added in the same task keeps this font rule
 * as the selection changes and moves the pager to the tapped tab.
 */
package com.mirovel.android.phillipcapital.uikit

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.mirovel.android.phillipcapital.R
import com.google.android.material.tabs.TabLayout
import app.util.dp

class PCPagerTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TabLayout(context, attrs, defStyle) {

    init {
        setSelectedTabIndicatorHeight(2.dp.toInt())
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.yellowish_orange))
        setTabTextColors(ContextCompat.getColor(context, R.color.black), ContextCompat.getColor(context, R.color.black))
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        setTabIndicatorFullWidth(false)
    }

    override fun setupWithViewPager(pager: ViewPager?) {
        super.setupWithViewPager(pager)


        // Posted so it runs after the tabs built by super.setupWithViewPager exist, and tabCount
        // is read when it runs.
        post {
            for (i in 0 until tabCount) {
                val tab: Tab = getTabAt(i) ?: continue

                val textView = TextView(context)
                tab.setCustomView(textView)
                // setCustomView comes first so the TextView has been added to the tab and has
                // layout params to edit.
                textView.layoutParams.width = LayoutParams.WRAP_CONTENT
                textView.layoutParams.height = LayoutParams.WRAP_CONTENT
                // Copies the label that setupWithViewPager took from the adapter's page title.
                textView.text = tab.text

                if (pager != null && i == pager.currentItem) {
                    textView.typeface = ResourcesCompat.getFont(context, R.font.sfpro_display_medium)
                } else {
                    textView.typeface = ResourcesCompat.getFont(context, R.font.sfpro_display_regular)
                }

                textView.setTextColor(resources.getColor(R.color.black))
                textView.textSize = 16f
            }


            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: Tab?) {
                }

                override fun onTabUnselected(tab: Tab?) {
                    val textView = tab?.customView as? TextView
                    context?.let {
                        textView?.typeface = ResourcesCompat.getFont(it, R.font.sfpro_display_regular)
                    }
                }

                override fun onTabSelected(tab: Tab?) {
                    if (tab != null && pager != null) {
                        // Moves the pager to match a tapped tab. The safe cast below skips tabs
                        // whose custom view is not a TextView.
                        pager.currentItem = tab.position
                    }
                    val textView = tab?.customView as? TextView
                    context?.let {
                        textView?.typeface = ResourcesCompat.getFont(it, R.font.sfpro_display_medium)
                    }
                }

            })
        }
    }

}

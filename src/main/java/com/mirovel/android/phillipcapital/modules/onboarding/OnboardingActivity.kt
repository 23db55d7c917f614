/*
 * First-launch walkthrough. The page list comes from the onboarding component on first access. A
 * ViewPager shows one inflated page per item, and an indicator follows the selected page. The
 * continue button moves one page forward. On the last page it starts the main activity and
 * finishes this one, so Back does not return here.
 */
package com.mirovel.android.phillipcapital.modules.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.AppComponentHolder
import app.onboarding.OnboardingComponent
import app.onboarding.OnboardingItem
import app.ui.BaseActivity
import app.util.bindView
import app.util.inflate
import app.util.startMainActivity
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.OnboardingIndicatorView

/**
 * First-run pages; the button moves to the next page and, on the last one, opens the main screen.
 */
class OnboardingActivity : BaseActivity() {

    private val viewPager: ViewPager by bindView(R.id.activityOnboarding_viewPager)

    private val indicatorView: OnboardingIndicatorView by bindView(R.id.activityOnboarding_indicatorView)

    private val buttonContinue: Button by bindView(R.id.activityOnboarding_button_continue)

    private val items: List<OnboardingItem> by lazy {
        OnboardingComponent.builder()
            .applyTo(AppComponentHolder.getComponent())
            .build()
            .get()
            .items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        viewPager.adapter = PageAdapter(items)
        // The indicator is sized to the item count before any page change can report a position.
        indicatorView.numberOfItems = items.size
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // setCurrentItem also fires onPageSelected, so button presses and swipes both
                // update the indicator.
                indicatorView.currentSelectedItem = position
            }
        })
        buttonContinue.setOnClickListener {
            // With 3 items, presses on pages 0 and 1 move forward, and a press on page 2 (size -
            // 1) leaves. With no items, 0 < -1 is false, so the first press leaves.
            if (viewPager.currentItem < items.size - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                startMainActivity()
                finish()
            }
        }
    }

    private class PageAdapter(private val items: List<OnboardingItem>) : PagerAdapter() {

        override fun getCount() = items.size

        /**
         * The page object is the inflated view itself, so comparing identity is enough.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = items[position]
            val view = container.inflate(R.layout.row_onboarding_page)
            ViewCompat.requireViewById<ImageView>(view, R.id.rowOnboarding_imageView).setImageResource(item.iconResId)
            ViewCompat.requireViewById<TextView>(view, R.id.rowOnboarding_textView_title).text = item.titleText
            ViewCompat.requireViewById<TextView>(view, R.id.rowOnboarding_textView_content).text = item.contentText
            // The adapter must add the view to the container itself before returning it.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Removes the same view object that instantiateItem returned for this position.
            container.removeView(item as View)
        }
    }
}

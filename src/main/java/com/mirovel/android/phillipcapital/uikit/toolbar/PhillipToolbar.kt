/*
 * A custom toolbar with a left button, a title and two right buttons, inflated from its own
 * layout. The constructor reads the title and the left-icon choice from XML attributes and sets up
 * the left button from them; screens can later replace icons and handlers through the set*Icon
 * methods or reset the left button with setup. The default left actions go through the hosting
 * context: back calls Activity.onBackPressed and the side menu calls MainActivity.toggleDrawer,
 * and each does nothing when the context is not of that type.
 */
package com.mirovel.android.phillipcapital.uikit.toolbar

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.main.MainActivity
import resources.Styleables
import app.util.bindView
import app.util.hide
import app.util.inflate
import app.util.normalize
import app.util.setDrawableLeft
import app.util.show

class PhillipToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val linearLayoutContainer:
            LinearLayout by bindView(R.id.layoutToolbar_linearLayout_container)
    private val imageButtonLeft:
            ImageButton by bindView(R.id.layoutSimpleToolbar_imageButton_left)
    private val textViewTitle:
            TextView by bindView(R.id.layoutSimpleToolbar_textView_title)
    private val imageButtonRight:
            ImageButton by bindView(R.id.layoutSimpleToolbar_imageButton_right)
    private val imageButtonRightSecondary:
            ImageButton by bindView(R.id.layoutSimpleToolbar_imageButton_rightSecondary)

    /**
     * Because of the safe cast, nothing happens when the view's context is not itself an Activity,
     * for example a wrapped context.
     */
    private fun navigateBack() {
        (context as? Activity)?.onBackPressed()
    }

    /**
     * Only a MainActivity host can toggle the drawer; under any other context the side-menu button
     * does nothing.
     */
    private fun openSideMenu() {
        (context as? MainActivity)?.toggleDrawer()
    }

    init {
        // The layout is attached before the setters below read any bound field.
        inflate(R.layout.layout_toolbar, true)
        // Without XML attributes, as when the view is created from code, there is no typed array.
        // The title then becomes empty and when receives null, which falls to the back case, as
        // does the default 1 when the attribute is missing.
        val typedArray: TypedArray? =
            if (attrs != null) context.theme.obtainStyledAttributes(attrs, Styleables.toolbar, 0, 0)
            else null

        setTitle(typedArray?.getString(1))

        // Attribute 0 selects the left icon: 2 side menu, 3 close, anything else back.
        when (typedArray?.getInt(0, 1)) {
            3 -> setLeftIconToClose()
            2 -> setLeftIconToSideMenu()
            else -> setLeftIconToBack()
        }

        // Recycling returns the array for reuse, so it must come after both reads above.
        typedArray?.recycle()
    }


    fun hideLeft() {
        imageButtonLeft.hide()
    }

    fun hideRight() {
        imageButtonRight.hide()
    }

    fun hideRightSecondary() {
        imageButtonRightSecondary.hide()
    }

    /**
     * Each set*Icon call replaces the previous icon and click handler and shows the button, which
     * undoes an earlier hide call.
     */
    fun setLeftIcon(@DrawableRes icon: Int, onClick: () -> Unit) {
        imageButtonLeft.setImageResource(icon)
        imageButtonLeft.setOnClickListener { onClick() }
        imageButtonLeft.show()
    }

    fun setRightIcon(@DrawableRes icon: Int, onClick: () -> Unit) {
        imageButtonRight.setImageResource(icon)
        imageButtonRight.setOnClickListener { onClick() }
        imageButtonRight.show()
    }

    fun setRightSecondaryIcon(@DrawableRes icon: Int, onClick: () -> Unit) {
        imageButtonRightSecondary.setImageResource(icon)
        imageButtonRightSecondary.setOnClickListener { onClick() }
        imageButtonRightSecondary.show()
    }

    /**
     * The three presets differ only in drawable and default action: back and close both call
     * navigateBack, and the side menu calls openSideMenu. A caller can pass its own action
     * instead.
     */
    fun setLeftIconToBack(onClick: () -> Unit = { navigateBack() }) {
        this.setLeftIcon(R.drawable.ic_gerigel, onClick)
    }

    fun setLeftIconToClose(onClick: () -> Unit = { navigateBack() }) {
        this.setLeftIcon(R.drawable.ic_c_k_s, onClick)
    }

    fun setLeftIconToSideMenu(onClick: () -> Unit = { openSideMenu() }) {
        this.setLeftIcon(R.drawable.ic_yan_men, onClick)
    }

    /**
     * A null title shows as an empty string instead of keeping the previous text.
     */
    fun setTitle(title: CharSequence?) {
        textViewTitle.text = title?.toString()?.normalize() ?: ""
    }

    fun setTitleDrawableLeft(@DrawableRes icon: Int) {
        textViewTitle.setDrawableLeft(icon)
    }

    /**
     * On the left the side menu under MainActivity, back elsewhere; the right buttons stay as the
     * screen set them (hidden until it sets one).
     */
    fun setup() {
        if (context is MainActivity) setLeftIconToSideMenu() else setLeftIconToBack()
    }

    /**
     * The size is set in scaled pixels, so it follows the user's font scale; called with no
     * argument it sets 14sp.
     */
    fun setTitleTextSize(sizeSp: Float = 14f) {
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }
}

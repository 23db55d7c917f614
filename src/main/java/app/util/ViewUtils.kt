/*
 * Each method forwards to one view extension or one library call and keeps no state, so its
 * behaviour follows the helper it calls.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import cv.StateLayout

/** The view helpers in call form, for callers that pass the view as an argument. */
object ViewUtils {

    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun visible(view: View) = view.show()

    fun gone(view: View) = view.hide()

    fun invisible(view: View) = view.invisible()

    /**
     * Unlike the extension of the same name, this takes no flag and always shows the view.
     */
    fun setVisible(view: View) = view.show()

    fun setInvisible(view: View) = view.invisible()

    /**
     * Shallow: only this view changes, and its children keep their state.
     */
    fun enable(view: View) = view.enable()

    fun disable(view: View) = view.disable()

    fun setEnabled(view: View, enabled: Boolean, deep: Boolean) = view.setEnabled(enabled, deep)

    fun inflate(parent: ViewGroup, @LayoutRes layout: Int, attachToRoot: Boolean = false) =
        parent.inflate(layout, attachToRoot)

    /**
     * The icon goes on the right side, and any left drawable is cleared.
     */
    fun setIcon(textView: TextView, @DrawableRes icon: Int) = textView.setHorizontalDrawables(0, icon)

    fun setFont(textView: TextView, @FontRes font: Int) {
        textView.typeface = ResourcesCompat.getFont(textView.context, font)
    }

    fun showAlert(stateLayout: StateLayout, @DrawableRes image: Int, title: String, message: String) {
        // Only the image, title and message are set on the StateLayout message builder.
        stateLayout.showMessage().image(image).title(title).message(message)
    }
}

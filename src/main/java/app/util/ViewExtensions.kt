/*
 * View helpers: visibility switches, recursive enabling, inflation, colour and drawable lookups,
 * dp conversion, HTML parsing, toasts, snackbars and keyboard hiding. Besides the plain setters,
 * the collapse and display pair toggles only between VISIBLE and INVISIBLE, so a view that was
 * GONE stays GONE.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE, which keeps it.
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() = show()

/** Brings back a view that [collapse] hid; one hidden otherwise stays hidden. */
fun View.display() {
    if (visibility == View.INVISIBLE) show()
}

fun View.gone() = hide()

/** Hides a shown view for a while (a progress), so that [display] brings it back. */
fun View.collapse() {
    if (visibility == View.VISIBLE) invisible()
}

fun View.isVisible() = visibility == View.VISIBLE

/**
 * Without an argument the view is shown; false means GONE, not INVISIBLE.
 */
fun View.setVisible(visible: Boolean = true) = if (visible) show() else hide()

/**
 * With deep, every descendant of a ViewGroup gets the same state.
 */
fun View.setEnabled(enabled: Boolean, deep: Boolean) {
    // The view itself is set first; with deep off, its children keep their own state.
    isEnabled = enabled
    if (deep && this is ViewGroup) {
        // Each child recurses with deep true, so the whole subtree follows, not just the direct
        // children.
        for (i in 0 until childCount) getChildAt(i).setEnabled(enabled, true)
    }
}

fun View.enable(deep: Boolean = false) = setEnabled(true, deep)

fun View.disable(deep: Boolean = false) = setEnabled(false, deep)

fun View.prepare() = show()

/**
 * With the default false the new view takes layout params from this parent but is not added to it;
 * with true it is added and the parent is returned.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun View.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(context, color)

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(getColorCompat(color))

/**
 * 0 means no drawable on that side; top and bottom are cleared.
 */
fun TextView.setHorizontalDrawables(@DrawableRes left: Int, @DrawableRes right: Int) =
    setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0)

fun TextView.setDrawableLeft(@DrawableRes icon: Int) = setHorizontalDrawables(icon, 0)

val Number.dp: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun Context.showToast(message: CharSequence?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Fragment.showToast(message: CharSequence?) = requireContext().showToast(message)

fun Activity.showSnack(message: CharSequence) =
    Snackbar.make(findViewById(android.R.id.content) ?: window.decorView, message, Snackbar.LENGTH_LONG).show()

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * With no focused view, the decor view supplies the window token.
 */
fun Activity.hideKeyboard() = (currentFocus ?: window.decorView).hideKeyboard()

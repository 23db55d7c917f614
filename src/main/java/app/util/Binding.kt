/*
 * Provides property delegates that find a view by id in an activity, fragment, dialog, view or
 * view holder. Each delegate calls findViewById on every read and keeps no reference to the view.
 * All the other helpers here forward to bindView.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty

/**
 * Looks the view up on each read, so a fragment whose view is recreated never hands out a stale
 * one.
 */
@Suppress("UNCHECKED_CAST")
private fun <V : View> finder(@IdRes id: Int, find: (Int) -> View?) =
    ReadOnlyProperty<Any?, V> { _, _ -> find(id) as V }

fun <V : View> Activity.bindView(@IdRes id: Int) = finder<V>(id) { findViewById(it) }

/**
 * Reading this before the fragment has a view, or after its view is destroyed, throws from
 * requireView().
 */
fun <V : View> Fragment.bindView(@IdRes id: Int) = finder<V>(id) { requireView().findViewById(it) }

fun <V : View> Dialog.bindView(@IdRes id: Int) = finder<V>(id) { findViewById(it) }

fun <V : View> View.bindView(@IdRes id: Int) = finder<V>(id) { findViewById(it) }

fun <V : View> RecyclerView.ViewHolder.bindView(@IdRes id: Int) = finder<V>(id) { itemView.findViewById(it) }

/**
 * bind, viewBinder, lazyFind and the other aliases below add nothing; each returns the same
 * delegate as the matching bindView.
 */
fun <V : View> Activity.bind(@IdRes id: Int) = bindView<V>(id)

fun <V : View> Fragment.bind(@IdRes id: Int) = bindView<V>(id)

fun <V : View> Dialog.bind(@IdRes id: Int) = bindView<V>(id)

fun <V : View> Activity.viewBinder(@IdRes id: Int) = bindView<V>(id)

fun <V : View> Activity.lazyFind(@IdRes id: Int) = bindView<V>(id)

fun <V : View> Fragment.bindFragmentView(@IdRes id: Int) = bindView<V>(id)

fun <V : View> RecyclerView.ViewHolder.bindHolderView(@IdRes id: Int) = bindView<V>(id)

fun <V : View> Dialog.bindDialogView(@IdRes id: Int) = bindView<V>(id)

/**
 * Non-extension forms of bindView for callers that cannot use extension-call syntax.
 */
object ViewBinder {

    fun <V : View> bind(activity: Activity, @IdRes id: Int) = activity.bindView<V>(id)

    fun <V : View> bind(fragment: Fragment, @IdRes id: Int) = fragment.bindView<V>(id)

    fun <V : View> bindView(holder: RecyclerView.ViewHolder, @IdRes id: Int) = holder.bindView<V>(id)
}

/*
 * Wraps a bare View, built from the parent's context, as an empty RecyclerView row.
 */
package app.symboldata

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(View(parent.context))

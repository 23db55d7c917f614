/*
 * Base RecyclerView holder that inflates the given layout into the parent when constructed.
 */
package app.galvono

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils

abstract class SeldaLixViewHolder2(
    parent: ViewGroup,
    @LayoutRes layout: Int
) : RecyclerView.ViewHolder(ViewUtils.inflate(parent, layout))

/*
 * Lists every SideMenuItem constant in declaration order, one row each, so the row count and each
 * row's item come from the enum itself. A click hands that row's item to the supplied callback.
 */
package app.sidemenu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SideMenuAdapter(
    private val onClick: (SideMenuItem) -> Unit
) : RecyclerView.Adapter<SideMenuViewHolder>() {

    private val iconIds = mutableMapOf<SideMenuItem, Int?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideMenuViewHolder {
        return SideMenuViewHolder(parent, onClick)
    }

    override fun getItemCount(): Int {
        return SideMenuItem.values().size
    }

    override fun onBindViewHolder(holder: SideMenuViewHolder, position: Int) {
        val item = SideMenuItem.values()[position]
        holder.bind(item, iconIds[item])
    }
}

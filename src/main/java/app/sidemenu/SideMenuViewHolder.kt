/*
 * Binds one side menu row. It sets the title from the item's string resource, toggles two views
 * from the item's flags, and passes taps to the click callback given at construction.
 */
package app.sidemenu

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.hide
import app.util.inflate
import app.util.show
import com.mirovel.android.phillipcapital.R

class SideMenuViewHolder(
    parent: ViewGroup,
    private val onClick: (SideMenuItem) -> Unit
) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_side_menu)) {

    private val linearLayoutRowContainer: LinearLayout by bindView(R.id.rowSideMenu_linearLayout_rowContainer)
    private val textViewTitle: TextView by bindView(R.id.rowSideMenu_textView_title)
    private val viewSpaceAbove: View by bindView(R.id.rowSideMenu_view_spaceAbove)
    private val viewDividerBelow: View by bindView(R.id.rowSideMenu_view_dividerBelow)

    fun bind(item: SideMenuItem, iconResId: Int?) {

        // The visible flag controls only the divider below the row, not the row itself, so a row
        // such as ABOUT is still shown and clickable.
        if (item.isVisible()) {
            viewDividerBelow.show()
        } else {
            viewDividerBelow.hide()
        }

        if (item.hasDivider()) {
            viewSpaceAbove.show()
        } else {
            viewSpaceAbove.hide()
        }

        textViewTitle.setText(item.getTitleRes())
        linearLayoutRowContainer.setOnClickListener { onClick(item) }
    }
}

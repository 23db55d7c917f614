/*
 * Binds one portfolio sub-item row inflated from row_portfolio_subitem. The item's name and value
 * go unformatted into two text views, and the showDivider flag switches the divider between gone
 * and visible.
 */
package app.portfolio3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.gone
import app.util.inflate
import app.util.visible
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem
import com.mirovel.android.phillipcapital.R

class PortfolioSubItemViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_portfolio_subitem)) {

    private val textViewName: TextView by bindView(R.id.rowPortfolioSubItem_textView_name)

    private val textViewValue: TextView by bindView(R.id.rowPortfolioSubItem_textView_value)

    private val viewDivider: View by bindView(R.id.rowPortfolioSubItem_view_divider)

    fun bind(portfolioSubItem: PortfolioSubItem, showDivider: Boolean) {
        textViewName.setText(portfolioSubItem.name)
        textViewValue.setText(portfolioSubItem.value)

        if (showDivider)
            viewDivider.gone()
        else
            viewDivider.visible()
    }
}

/*
 * Inflates one market row without attaching it to the parent. On each bind it fills in the market
 * name and short description, shows the top divider only for the first row, and sends taps on the
 * row container to the detail callback with this row's market.
 */
package app.market

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.hide
import app.util.inflate
import app.util.show
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.phillipcapital.R

class MarketListViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_market_list, false)) {

    private val linearLayout: LinearLayout by bindView(R.id.rowMarketList_linearLayout)
    private val textViewMarketName: TextView by bindView(R.id.rowMarketList_textView_marketName)
    private val textViewMarketStatus: TextView by bindView(R.id.rowMarketList_textView_marketStatus)
    private val viewTopDivider: View by bindView(R.id.rowMarketListTopDivider)

    fun bind(item: Market, onDetailClick: (Market) -> Unit, isFirst: Boolean) {

        // Both branches are needed because holders are recycled; a holder first bound at position
        // 0 would otherwise keep its divider when reused at a later position.
        when {
            isFirst -> viewTopDivider.show()
            else -> viewTopDivider.hide()
        }

        textViewMarketName.text = item.name
        textViewMarketStatus.text = item.shortDesc
        linearLayout.setOnClickListener { onDetailClick(item) }
    }
}

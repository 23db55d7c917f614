/*
 * Makes a RecyclerView row from a MarketSummaryTopView built in code, full width and fixed at 276
 * dp high. bindItems hands the symbol sections to that view.
 */
package app.marketsummary

import android.view.ViewGroup
import com.mirovel.android.phillipcapital.modules.market.summary.MarketSummaryTopView
import app.util.dp
import app.marketpage.SymbolSection

class MarketSummaryTopViewHolder(parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
    MarketSummaryTopView(parent.context).apply {
        layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 276.dp.toInt()
        )
    }
) {
    fun bindItems(items: List<SymbolSection>) {
        (itemView as? MarketSummaryTopView)?.setItems(items)
    }
}

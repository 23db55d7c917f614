/*
 * Shows markets in a RecyclerView with one MarketListViewHolder row each, and passes each row the
 * click callback and whether it is the first row.
 */
package app.market

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Market

class MarketListAdapter(
    private val onDetailClick: (Market) -> Unit
) : RecyclerView.Adapter<MarketListViewHolder>() {

    private val markets = mutableListOf<Market>()

    /**
     * Copies the items into its own list, so later changes to the caller's list are not seen, then
     * redraws every row.
     */
    fun setMarkets(markets: List<Market>) {
        this.markets.clear()
        this.markets.addAll(markets)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewHolder: ViewGroup, viewType: Int): MarketListViewHolder {
        return MarketListViewHolder(viewHolder)
    }

    override fun getItemCount(): Int = markets.size

    override fun onBindViewHolder(marketListViewHolder: MarketListViewHolder, position: Int) {
        marketListViewHolder.bind(markets[position], onDetailClick, position == 0)
    }
}

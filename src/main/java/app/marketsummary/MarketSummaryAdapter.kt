/*
 * Shows MarketSummaryItem rows in a RecyclerView, using each item's SummaryType ordinal as the
 * view type. onCreateViewHolder turns that number back into the enum to pick a holder, and
 * onBindViewHolder gives the holder the one item field its type needs. Click callbacks receive a
 * position and look the item up again in items.
 */
package app.marketsummary

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.symboldata.ListViewHolder
import app.util.enumValue
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

class MarketSummaryAdapter(private val onClickMarket: (Market) -> Unit, private val onClickSymbol: (Symbol) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter copies into the existing backing list instead of replacing it, then redraws every
     * row; the cast succeeds because the backing list starts as an ArrayList and is never
     * reassigned.
     */
    var items: List<MarketSummaryItem> = arrayListOf()
        set(value) {
            (field as? MutableList<MarketSummaryItem>)?.apply {
                clear()
                addAll(value)
            }
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * Market and symbol rows hash their name or cloud code; progress, empty and error rows hash
     * the market name plus a suffix, so a market "A" gives "Aprogress".hashCode(), keeping each
     * market's states apart; other types use fixed constants.
     */
    override fun getItemId(p: Int): Long = when (p) {
        -1 -> 1L
        else -> when (getItemViewType(p)) {
            SummaryType.GRAPH_ITEMS.ordinal -> 0L
            SummaryType.MARKET_TITLE.ordinal -> items[p].market?.name?.hashCode()?.toLong() ?: 1L // one market
            SummaryType.SYMBOL.ordinal -> items[p].symbol?.cloudCode?.hashCode()?.toLong() ?: 2L; // one symbol in a market
            SummaryType.PROGRESS.ordinal -> ((items[p].market?.name ?: "") + "progress").hashCode().toLong()
            SummaryType.EMPTY.ordinal -> ((items[p].market?.name ?: "") + "empty").hashCode().toLong()
            SummaryType.ERROR.ordinal -> ((items[p].market?.name ?: "") + "error").hashCode().toLong()
            SummaryType.SPACE.ordinal -> 6L
            else -> 7L
        }

    }

    override fun getItemViewType(p: Int): Int = when (p) {
        -1 -> 0
        else -> items[p].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
        when (p) {
            -1 -> return
        }
        // Each holder binds only its own nullable field, and a null payload skips binding.
        when (holder) {
            is MarketSummaryTopViewHolder -> items[p].graphItems?.also(holder::bindItems)
            is MarketTitleViewHolder -> items[p].market?.apply(holder::bind)
            is ListViewHolder -> items[p].symbol?.apply { holder.bind(this, "las", "pdd") }
            is SummaryMessageViewHolder -> items[p].message?.also(holder::showMessage)
            else -> return
        }
    }

    /**
     * Here p is the view type from getItemViewType, not a position; values matching no branch fall
     * back to a spacer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p: Int): RecyclerView.ViewHolder = when (p.enumValue<SummaryType>()) {
        SummaryType.SPACE -> SpaceViewHolder(parent)
        SummaryType.GRAPH_ITEMS -> MarketSummaryTopViewHolder(parent)
        SummaryType.MARKET_TITLE -> MarketTitleViewHolder(parent) {
            // The holder reports a position, and a row whose market is null produces no click.
            onClickMarket(items[it].market ?: return@MarketTitleViewHolder)
        }
        SummaryType.SYMBOL -> ListViewHolder(parent) {
            onClickSymbol(items[it].symbol ?: return@ListViewHolder)
        }
        SummaryType.PROGRESS -> ProgressViewHolder(parent)
        SummaryType.EMPTY, SummaryType.ERROR -> SummaryMessageViewHolder(parent)
        else -> SpaceViewHolder(parent)
    }
}

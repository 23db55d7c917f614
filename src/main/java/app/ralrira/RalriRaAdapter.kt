/*
 * Drives a list with two fixed rows at the top, followed by the rows in items. Position 0 is the
 * symbol data row and position 1 is the chart row. Each later row is either a section title or a
 * data row, depending on its isSection flag. setData stores the RalriRa for the two fixed rows and
 * swaps the list contents in place. It also rebinds the chart holder it kept at creation time, and
 * then asks for a full rebind.
 */
package app.ralrira

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

class RalriRaAdapter(
    private val onClickTechnicalAnalysis: () -> Unit,
    private val onLicenseButtonClick: ()-> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Starts as mutableListOf so the MutableList cast in setData succeeds. The list is then
     * refilled in place and never reassigned.
     */
    private var items: List<RalriRaAdapterItem> = mutableListOf()
    /**
     * Stays null until the first setData. While it is null, binds of the two fixed rows do
     * nothing.
     */
    private var detail: RalriRa? = null
    private var headerHolder: SymbolDataViewHolder? = null
    /**
     * Kept from onCreateViewHolder so setData can push a new RalriRa into the chart right away.
     */
    private var chartHolder: SymbolChartViewHolder? = null
    /**
     * Only read in onBindViewHolder, so a change shows up on the next bind.
     */
    private var compact:Boolean = false

    /**
     * Takes an index into items, not an adapter position. For items [S, A, B, S2, C], index 1 (A)
     * gives true, index 2 (B) gives false because S2 is a section, and index 4 (C) gives false
     * because it is last.
     */
    private fun hasNextItemInSection(position: Int): Boolean =
        position < items.size - 1 && !items[position + 1].isSection


    fun setCompact(compact:Boolean){
        this.compact = compact
    }

    /**
     * Clears and refills the existing list, so the caller's list is copied rather than kept.
     */
    fun setData(ralriRa: RalriRa, items: List<RalriRaAdapterItem>) {
        detail = ralriRa
        chartHolder?.bind(ralriRa)

        (this.items as? MutableList<RalriRaAdapterItem>)?.apply {
            clear()
            addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * The two fixed rows are always present, so an empty items list still gives a count of 2.
     */
    override fun getItemCount(): Int = 2 + items.size

    /**
     * View types are 0 for data, 1 for chart, 2 for section title and 3 for data row. Positions
     * from 2 onward map to items[position - 2], so position 5 reads items[3].
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> 0
        1 -> 1
        else -> when (items[position - 2].isSection) {
            true -> 2
            false -> 3
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type. List rows pass their items
     * index, not the adapter position, to hasNextItemInSection.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SymbolDataViewHolder -> detail?.let { holder.bind(it, compact) }
            is SymbolChartViewHolder -> detail?.let { holder.bind(it) }
            is RalriRaTitleViewHolder -> holder.bind(items[position - 2])
            is RalriRaDataViewHolder -> holder.bind(items[position - 2], hasNextItemInSection(position - 2))
            else -> Unit
        }
    }

    /**
     * The same numbers as getItemViewType; any type other than 0, 1 or 2 falls back to a data row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> SymbolDataViewHolder(parent, onClickTechnicalAnalysis).also { headerHolder = it }
        1 -> SymbolChartViewHolder(parent, onLicenseButtonClick).also { chartHolder = it }
        2 -> RalriRaTitleViewHolder(parent)
        else -> RalriRaDataViewHolder(parent)
    }


}

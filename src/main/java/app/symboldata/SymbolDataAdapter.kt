/*
 * Feeds SymbolDataItem rows to a RecyclerView as list or grid cells, chosen by mode, plus one
 * trailing footer row when hasFooter is set and items exist. Item clicks map the holder's position
 * back to an item and pass it to onItemClick. setColumnKeys chooses which data keys the list rows
 * show.
 */
package app.symboldata

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

internal class SymbolDataAdapter(
    private val mode: ViewMode,
    private val hasFooter: Boolean,
    private val isSelectable: Boolean,
    private val showBuySell: Boolean,
    private val onItemClick: (Symbol) -> Unit,
    private val footerKey: (() -> Unit)?,
    private val onBuySellClick: (Symbol) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var notifyOnChange: Boolean = false
    /**
     * The setter copies the new values into the existing backing list instead of replacing it. It
     * notifies only after setNotifyOnChange(true).
     */
    var items: List<SymbolDataItem> = mutableListOf()
        set(value) {
            (field as? MutableList<SymbolDataItem>)?.let { mutableItems ->
                mutableItems.clear()
                mutableItems.addAll(value)
            }
            if (notifyOnChange) {
                notifyDataSetChanged()
            }
        }
    private var columnKey1 = ""
    private var columnKey2 = ""

    fun setNotifyOnChange(notifyOnChange: Boolean) {
        this.notifyOnChange = notifyOnChange
        notifyDataSetChanged()
    }

    /**
     * The defaults keep the current key, so setColumnKeys(key2 = "x") changes only the second
     * column.
     */
    fun setColumnKeys(key1: String = columnKey1, key2: String = columnKey2) {
        columnKey1 = key1
        columnKey2 = key2
        notifyDataSetChanged()
    }

    init {
        setHasStableIds(true)
    }

    /**
     * For example, 5 items with a footer give 6 rows; an empty list gives 0, so no footer appears
     * on its own.
     */
    override fun getItemCount(): Int = if (hasFooter && items.isNotEmpty()) items.size + 1 else items.size

    /**
     * Stable ids come from each item's cloudCode hash. The footer row uses footerKey's hash, or 0
     * when there is no footerKey.
     */
    override fun getItemId(position: Int) =
        if (position in 0 until items.size) items[position].cloudCode.hashCode().toLong() else (footerKey?.hashCode()?.toLong() ?: 0L)


    /**
     * Types 0 and 1 are list and grid items, and 2 and 3 are the footer in each mode.
     * onCreateViewHolder builds a placeholder for every type except 0 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position in 0 until items.size) {
            when {
                mode == ViewMode.LIST -> 0
                mode == ViewMode.GRID -> 1
                else -> 4
            }
        } else {
            when {
                mode == ViewMode.LIST -> 2
                mode == ViewMode.GRID -> 3
                else -> 4
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is ListViewHolder -> items.getOrNull(pos)?.let { holder.bind(it, columnKey1, columnKey2) }
            is GridViewHolder -> items.getOrNull(pos)?.let { holder.bind(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
           0 -> ListViewHolder(parent, onItemClick = {
                items.getOrNull(it)?.let { item -> onItemClick(item) }
            })
           1 -> GridViewHolder(parent, onItemClick = {
                items.getOrNull(it)?.let { item -> onItemClick(item) }
            })
           else -> PlaceholderViewHolder(parent = parent)
        }
    }
}

/*
 * Shows a list of symbols with sticky letter headers. setItems replaces the list, and each row is
 * bound with the selection settings given at construction. Rows whose displayCode starts with the
 * same character share one header.
 */
package app.symbolsearch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Symbol
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/**
 * Backs the symbol list and also supplies sticky letter headers through the StickyRecyclerHeadersAdapter overrides
 * getHeaderId, onBindHeaderViewHolder and onCreateHeaderViewHolder.
 */
class SymbolSearchAdapter(
        private val selectionStyle: SelectionMode = SelectionMode.SINGLE,
        private val onSymbolClick: (Symbol) -> Unit,
        private val isSymbolSelectable: ((Symbol) -> Boolean)? = null,
        private val multiSelect: Boolean) : RecyclerView.Adapter<SymbolSearchViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder?> {

    /**
     * The adapter owns this list; setItems copies symbols into it, so later changes to the
     * caller's list do not show up.
     */
    private val items: MutableList<Symbol> = mutableListOf()

    init {
        // Stable ids have to be switched on before an observer is attached, which is why this is
        // done at construction.
        setHasStableIds(true)
    }

    // Header id: the first letter of the display code
    override fun getHeaderId(position: Int): Long {
        // displayCode must not be empty, because first() throws on an empty string. For example,
        // "ABC" gives 'A', which is 65.
        val code = items[position].displayCode
        return code.first().toLong()
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder?, position: Int) {
        holder?.apply {
            val code = items[position].displayCode
            setLetter(code.first())
        }
    }

    override fun onBindViewHolder(holder: SymbolSearchViewHolder, position: Int) {
        holder.bind(items[position], selectionStyle, multiSelect, onSymbolClick, isSymbolSelectable)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolSearchViewHolder {
        return SymbolSearchViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Two symbols with the same cloudCode get the same id.
        return items[position].cloudCode.hashCode().toLong()
    }

    fun setItems(symbols: List<Symbol>) {
        items.clear()
        items.addAll(symbols)
        // Refreshes every row, and with it the headers, because no finer change is reported.
        notifyDataSetChanged()
    }
}

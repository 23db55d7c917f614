/*
 * Backs a RecyclerView list of Symbol items that the user can reorder by dragging and can remove.
 * The adapter owns a mutable list; setSymbols replaces its contents, and getSymbols returns that
 * same live list, so changes made by removeItem and moveItem are visible to callers. Each view
 * holder gets callbacks wired back to removeItem and to the ItemTouchHelper's startDrag.
 */
package app.symbols

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Symbol
import java.util.Collections

class SymbolAdapter(
    private val itemTouchHelper: ItemTouchHelper,
    private val onAddButtonClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val symbols = mutableListOf<Symbol>()

    /**
     * Copies the items into the internal list rather than keeping value, then redraws the whole
     * list.
     */
    fun setSymbols(value: List<Symbol>) {
        this.symbols.clear()
        this.symbols += value

        this.notifyDataSetChanged()
    }

    fun getSymbols() = symbols

    override fun getItemViewType(position: Int) =
        when (position) {
            in symbols.indices -> 0
            else -> 1
        }

    override fun getItemCount() = symbols.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SymbolViewHolder(
            parent,
            onRemoveButtonClick = { _, position ->
                this.removeItem(position)
            },
            onDragButtonClick = { viewHolder, _ ->
                itemTouchHelper.startDrag(viewHolder)
            }
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SymbolViewHolder) {
            symbols.getOrNull(position)?.let { holder.bind(it) }
        }
    }

    fun removeItem(position: Int) {
        when {
            symbols.isNotEmpty() && position in 0..symbols.size -> {
                symbols.removeAt(position)
                this.notifyItemRemoved(position)
            }
        }
    }

    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        when (toPosition) {
            in 0..symbols.size -> {
            }
            else -> return false
        }

        // Moves the item one step at a time so the items in between shift by one
        when {
            // Moving down, for example from 1 to 3, swaps (1,2) and then (2,3), so the item ends
            // at 3 and the old items at 2 and 3 shift up to 1 and 2.
            fromPosition < toPosition -> for (i in fromPosition until toPosition) {
                when {
                    i + 1 < symbols.size && i + 1 >= 0 -> Collections.swap(symbols, i, i + 1)
                }
            }

            toPosition + 1 <= fromPosition -> for (i in fromPosition downTo toPosition + 1) {
                when {
                    i - 1 < symbols.size && i - 1 >= 0 -> Collections.swap(symbols, i, i - 1)
                }
            }
        }

        // Also reached when fromPosition equals toPosition; a false return, with no notify,
        // happens only when toPosition is out of range.
        this.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun isSymbolViewHolder(viewHolder: RecyclerView.ViewHolder) =
        viewHolder is SymbolViewHolder
}

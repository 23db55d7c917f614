/*
 * Backs the page list with editable rows followed by one add-button row. Items live in a private
 * list that moveItem, removeItem and setItems change before they notify the adapter. Row callbacks
 * route removal and editing back here or to the owner, and hand drag starts to the
 * ItemTouchHelper. getItems returns the live list, so callers see later changes.
 */
package app.symbols

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class MyPageListAdapter(private val itemTouchHelper: ItemTouchHelper,
                        private val onEditButtonClick: (MyPageEntity, position: Int) -> Unit,
                        private val onAddButtonClick: () -> Unit,
                        private val onRemoveButtonClick: (List<MyPageEntity>) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<MyPageEntity> = mutableListOf()

    /**
     * Only page rows below the first position can be dragged.
     */
    fun isDraggable(viewHolder: RecyclerView.ViewHolder): Boolean =
        (viewHolder is MyPageEditViewHolder) && viewHolder.adapterPosition != 0

    /**
     * One extra row for the add button.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            // Type 0 is a page row and 1 is the add row; with no items, position 0 is the add row.
            position in 0..(items.size - 1) -> 0
            else -> 1
        }
    }

    /**
     * Swaps adjacent items one step at a time, e.g. moving 0 to 2 swaps 0-1 and then 1-2; swaps
     * that would reach the add row are skipped, but the move is still notified.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (!isValidPositionToMove(toPosition)) return false

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                if (i + 1 < items.size && i + 1 >= 0) {
                    Collections.swap(items, i, i + 1)
                }
            }
        } else if (toPosition + 1 <= fromPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                if (i - 1 < items.size && i - 1 >= 0) {
                    Collections.swap(items, i, i - 1)
                }
            }
        }

        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    private fun isValidPositionToMove(toPosition: Int): Boolean = toPosition in 0..items.size

    fun removeItem(position: Int) {
        if (items.isEmpty() || !isValidPositionToMove(position)) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getItems(): MutableList<MyPageEntity> = items

    fun setItems(value: List<MyPageEntity>) {
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyPageEditViewHolder) {
            items.getOrNull(position)?.let(holder::bind)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Page rows remove themselves, then report the remaining list.
            0 -> MyPageEditViewHolder(parent,{ _, position ->
                removeItem(position)
                // report the remaining pages
                onRemoveButtonClick(items)
            }, { item, position ->
                onEditButtonClick(item, position)
            }, { viewHolder, _ ->
                itemTouchHelper.startDrag(viewHolder)
            })
            else -> AddButtonViewHolder(parent,onAddButtonClick)
        }
    }
}

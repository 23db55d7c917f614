/*
 * Backs the ListDialog list by binding each item to a ListItemViewHolder and keeping the chosen
 * items in selectedItems, seeded from selectedProvider at construction. Each holder gets two
 * lambdas: one checks whether an item is in selectedItems, and one handles a row click. A click
 * updates the selection according to the mode, fires the item callbacks and, unless the mode is
 * multi-select, dismisses the dialog. filterSelected, reached through ListDialog.filter, drops
 * matching selected items and rebinds.
 */
package app.dialog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

//RecyclerView.Adapter<T>
class ListDialogAdapter<T>(
        private val dialog: ListDialog<T>,
        private val items: List<T>,
        private val selectionType: SelectionType,
        private val textProvider: (item: T) -> String,
        private val selectedProvider: (item: T) -> Boolean,
        private val onItemClick: ((dialog: ListDialog<T>, item: T) -> Unit)?,
        private val onItemSelected: ((dialog: ListDialog<T>, item: T, isSelected: Boolean) -> Unit)?
) : RecyclerView.Adapter<ListItemViewHolder<T>>() {

    // Contains selected items
    val selectedItems: MutableList<T> = ArrayList()

    /**
     * Runs once, when ListDialog first touches its lazy adapter; equal items that both pass
     * selectedProvider are each added.
     */
    init {
        // set previously selected items
        items.forEach {
            if (selectedProvider(it)) {
                this.selectedItems.add(it)
            }
        }

        // notify data set changed
        notifyDataSetChanged()
    }


    /*********************************************************
     *  Public Abilities
     *********************************************************/
    fun filterSelected(predicate: (item: T) -> Boolean) {
        // Only the selection shrinks; items is untouched, so the rows stay visible but show as
        // unchecked.
        selectedItems.removeAll(predicate)
        notifyDataSetChanged()
    }


    /*********************************************************
     *  Private Abilities
     *********************************************************/
    // Determine if we can select more than one item
    private val isMultiSelect get() = selectionType == SelectionType.MULTI_SELECT


    /*********************************************************
     *  Programmatic Abilities
     *********************************************************/
    // Create holder with given parameters
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ListItemViewHolder(
            parent,
            selectionType,
            textProvider,
            { item -> selectedItems.contains(item) },
            { item ->
                // we can select only one item
                if (!isMultiSelect && !selectedItems.contains(item)) {
                    // Single-select and NAVIGATE share this branch: the click replaces the
                    // selection, and clicking the already selected item leaves it unchanged.
                    selectedItems.clear()
                    selectedItems.add(item)
                    notifyDataSetChanged()
                } else if (isMultiSelect) {
                    // Multi-select toggles membership: with selection [A], clicking B gives [A,
                    // B], and clicking A then gives [B].
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item)
                        notifyDataSetChanged()
                    } else {
                        selectedItems.remove(item)
                        notifyDataSetChanged()
                    }
                }

                // Both callbacks run after the selection update, so isSelected shows the new
                // state; outside multi-select it is always true.
                onItemClick?.invoke(dialog, item)
                onItemSelected?.invoke(dialog, item, selectedItems.contains(item))
                // Dismissing last lets both callbacks run before the dismiss listener receives
                // selectedItems.
                if (!isMultiSelect) {
                    // if not multi select, dismiss when item clicked
                    dialog.dismiss()
                }
            }
    )

    // Bind items to list
    override fun onBindViewHolder(holder: ListItemViewHolder<T>, position: Int) {
        // Rows always come from the full items list; selection state is read through the holder's
        // contains lambda.
        holder.bind(items[position])
    }

    // Return item count
    override fun getItemCount(): Int = items.size
}

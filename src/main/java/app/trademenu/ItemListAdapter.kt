/*
 * Shows a list of ApproveItem entries as OrderModifyViewHolder rows, and setItems replaces the
 * whole list and rebinds every row.
 */
package app.trademenu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.stock.modify.ApproveItem

class ItemListAdapter : RecyclerView.Adapter<OrderModifyViewHolder>() {

    private val items = ArrayList<ApproveItem>()

    override fun onBindViewHolder(holder: OrderModifyViewHolder, position: Int) {
        val item = items[position]

        // The last flag is true only for the final row, e.g. with 3 items only position 2 gets
        // true.
        holder.bind(item.name, item.value, item.oldValue, position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderModifyViewHolder {
        return OrderModifyViewHolder(parent)
    }

    fun setItems(value: List<ApproveItem>) {
        this.items.clear()
        this.items.addAll(value)

        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

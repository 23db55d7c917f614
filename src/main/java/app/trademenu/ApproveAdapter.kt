/*
 * Backs the order-approval list with name/value pairs and binds each pair to an ApproveViewHolder.
 * It tells the holder whether the row is the final one so the end row gets its own divider.
 */
package app.trademenu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ApproveAdapter : RecyclerView.Adapter<ApproveViewHolder>() {

    private val items = mutableListOf<Pair<String, String>>()

    override fun onBindViewHolder(holder: ApproveViewHolder, position: Int) {
        holder.bind(items[position].first, items[position].second, position == itemCount - 1)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ApproveViewHolder(parent)

    /**
     * Replaces the whole list and redraws every row, because adding rows also changes which row
     * counts as last.
     */
    fun setItems(value: List<Pair<String, String>>) {
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()
    }
}

/*
 * Shows portfolio sub-items in a RecyclerView from its own list. setItems copies the given
 * elements into that list and redraws every row.
 */
package app.portfolio3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem

internal class PortfolioSubItemAdapter : RecyclerView.Adapter<PortfolioSubItemViewHolder>() {

    private var items = mutableListOf<PortfolioSubItem>()

    override fun onBindViewHolder(holder: PortfolioSubItemViewHolder, position: Int) {
        // The second argument is true only for the final row; for three items, only position 2
        // gets true.
        holder.bind(items[position], position == items.size - 1)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioSubItemViewHolder {
        return PortfolioSubItemViewHolder(parent)
    }

    fun setItems(value: List<PortfolioSubItem>) {
        items.run {
            clear()
            addAll(value)
        }
        notifyDataSetChanged()
    }
}

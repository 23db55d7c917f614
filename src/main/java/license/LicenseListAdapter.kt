/*
 * Feeds a RecyclerView from its own list of license items, creating a row holder per view and
 * binding each row with the click callback given at construction.
 */
package license

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class LicenseListAdapter(private val itemView: (LicenseItem) -> Unit) : RecyclerView.Adapter<LicenseViewHolder>() {

    private val items = ArrayList<LicenseItem>()

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        holder.bind(items[position], itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        return LicenseViewHolder(parent)
    }

    /**
     * Replaces the whole list and redraws every row; the elements are copied in, so later changes
     * to the caller's list are not seen.
     */
    fun setItems(list: List<LicenseItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

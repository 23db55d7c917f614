/*
 * Shows symbol sections as SymbolViewHolder rows and passes each row's symbol data item to the
 * click callback.
 */
package app.marketsummary

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import app.marketpage.SymbolSection

class SymbolListAdapter(private val onClick: (SymbolDataItem) -> Unit) : RecyclerView.Adapter<SymbolViewHolder>() {

    private val items: MutableList<SymbolSection> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolViewHolder {
        return SymbolViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        holder.bind(items[position], onClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of mobileCode widened to Long, so a row keeps its id across setItems
        // calls while its code stays the same.
        return items[position].item.mobileCode.hashCode().toLong()
    }

    fun setItems(value: List<SymbolSection>) {
        items.clear()
        items.addAll(value)
        // The whole list is replaced and every row is rebound, with no diff computed.
        notifyDataSetChanged()
    }
}

/*
 * Holds the daily order rows and three column header texts, and hands all of them, with the click
 * callback, to each DailyOrderViewHolder bind. Every setter replaces its state and calls
 * notifyDataSetChanged, so any change rebinds all visible rows.
 */
package dailyorder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder

class DailyOrderAdapter internal constructor(private val onClick: (DailyOrderDisplay) -> Unit) :
    RecyclerView.Adapter<DailyOrderViewHolder>() {

    private val items = mutableListOf<DailyOrderDisplay>()
    private var firstColumnText: String = ""
    private var secondColumnText: String = ""
    private var thirdColumnText: String = ""

    /* Columns */

    fun setFirstColumnText(value: String) {
        this.firstColumnText = value
        notifyDataSetChanged()
    }

    fun setSecondColumnText(value: String) {
        this.secondColumnText = value
        notifyDataSetChanged()
    }

    fun setThirdColumnText(value: String) {
        this.thirdColumnText = value
        notifyDataSetChanged()
    }

    /* Item */

    fun setItems(value: List<DailyOrderDisplay>) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setItems runs again.
        this.items.clear()
        this.items.addAll(value)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DailyOrderViewHolder, position: Int) {
        // hasParent comes from the row below. For items [A, B], where B is a StockDailyOrder whose
        // isHasParent is true, A binds with true. The last row, or a row followed by another type,
        // gets false.
        val next = items.getOrNull(position + 1)
        val hasParent = if (next is StockDailyOrder) next.isHasParent else false

        holder.bind(
            items[position],
            firstColumnText,
            secondColumnText,
            thirdColumnText,
            onClick,
            hasParent
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyOrderViewHolder {
        return DailyOrderViewHolder(parent)
    }

    override fun getItemCount(): Int = items.size


}

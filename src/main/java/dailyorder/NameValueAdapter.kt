/*
 * Feeds `NameValue` pairs into a `RecyclerView`, one `DailyOrderDetailViewHolder` per pair, and
 * tells each holder whether it is binding the last row.
 */
package dailyorder

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mirovel.android.core.utilities.model.NameValue

import java.util.ArrayList

import util.ListUtils

class NameValueAdapter : RecyclerView.Adapter<DailyOrderDetailViewHolder>() {

  private val items: MutableList<NameValue> = ArrayList()

  override fun onBindViewHolder(holder: DailyOrderDetailViewHolder, position: Int) {
    // The second argument is true only for the final position; with three items, positions 0 and 1
    // get false and position 2 gets true.
    holder.bind(items[position], position == items.size - 1)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyOrderDetailViewHolder {
    return DailyOrderDetailViewHolder(parent)
  }

  fun setItems(itemList: List<NameValue>) {
    // The list's contents are swapped in place rather than diffed, so every row is redrawn after
    // each update.
    ListUtils.replaceAll(items, itemList)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return items.size
  }
}

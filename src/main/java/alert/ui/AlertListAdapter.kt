/*
 * Shows alerts in a RecyclerView and turns row taps and delete taps into calls that carry that
 * row's Alert. View holders report only a position, and the two handlers look it up in items when
 * the tap happens, so that position must still be valid for the current list. replaceItems swaps
 * the whole list and redraws every row.
 */
package alert.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alert.Alert

class AlertListAdapter(
    private val itemView: (Alert) -> Unit,
    private val onDeleteClickLsitener: (Alert) -> Unit,
) : RecyclerView.Adapter<AlertViewHolder>() {

    private val items = mutableListOf<Alert>()

    private val positionClickHandler: (Int) -> Unit = { position ->
        itemView(items[position])
    }

    private val positionDeleteHandler: (Int) -> Unit = { position ->
        onDeleteClickLsitener(items[position])
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        // The second flag is true only for the last row, for example position 2 of 3 items.
        holder.bind(with(items[position]) { this }, position == items.size - 1)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        return AlertViewHolder(parent, positionClickHandler, positionDeleteHandler)
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * replaceItems runs again.
     */
    fun replaceItems(list: List<Alert>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}

/*
 * Backs a RecyclerView of calendar entries with an optional header row before the list and an
 * optional footer row after it, each switched on by a constructor flag. setData stores the entity
 * and title those rows show, replaces the item list, and redraws all rows. getItemCount and
 * getItemViewType derive the row layout from the flags. onBindViewHolder removes the header offset
 * to turn a row position into a list index. Item rows load a flag image through Glide and send row
 * taps and info-icon taps to the two callbacks.
 */
package app.di.component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity

class CalendarAdapter(
    private val infoClick: (CalendarEntity) -> Unit,
    private val itemViewClick: (CalendarEntity) -> Unit,
    private val hasHeader: Boolean,
    private val showItems: Boolean,
    private val hasFooter: Boolean,
    private val showDetails: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setData. Binding and the click lambdas read it by index.
     */
    private val items: MutableList<CalendarEntity> = mutableListOf()
    private var headerTitle: String? = null

    /**
     * Both header and footer rows display this entity, but setData only stores it when hasHeader
     * is true.
     */
    private var selectedEntity: CalendarEntity? = null

    // region Adapter Overrides

    override fun getItemCount(): Int {
        // For example, header and footer on with 3 items gives 5 rows. With showItems false,
        // stored items are not counted at all.
        var count = 0
        if (hasHeader) count++
        if (showItems) count += items.size
        if (hasFooter) count++
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            hasHeader && position == 0 -> TYPE_CALENDAR_HEADER
            // The header check comes first, so with both extra rows on and no items, position 0 is
            // the header and position 1 is the footer.
            hasFooter && position == itemCount - 1 -> TYPE_CALENDAR_INFO
            else -> TYPE_CALENDAR_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CALENDAR_HEADER -> CalendarHeaderViewHolder(parent)
            TYPE_CALENDAR_INFO -> CalendarInfoViewHolder(parent)
            else -> CalendarItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CalendarHeaderViewHolder -> {
                Glide.with(holder.imageViewFlag.context)
                        .load(selectedEntity?.flagUrl)
                        .into(holder.imageViewFlag)
                holder.bind(selectedEntity)
            }
            is CalendarInfoViewHolder -> {
                // While no entity has been set, the footer row is left unbound.
                selectedEntity?.let { entry -> holder.bind(entry, headerTitle) }
            }
            is CalendarItemViewHolder -> {
                // Removes the header's slot at position 0, so with a header, adapter position 3
                // reads items[2].
                val itemPosition = if (hasHeader) position - 1 else position

                Glide.with(holder.imageViewFlag.context)
                        .load(items[itemPosition].flagUrl)
                        .into(holder.imageViewFlag)
                holder.bind(items[itemPosition], showDetails)

                // The click lambdas capture itemPosition at bind time and look up items only when
                // the tap happens.
                holder.itemView.setOnClickListener { itemViewClick.invoke(items[itemPosition]) }
                holder.imageViewInfo.setOnClickListener { infoClick.invoke(items[itemPosition]) }
            }
        }
    }

    // endregion

    fun setData(entity: CalendarEntity?, list: List<CalendarEntity>?, title: String?) {
        // A null argument keeps the earlier value. The entity is dropped when there is no header,
        // and the title is dropped when there is no footer.
        if (entity != null && hasHeader) this.selectedEntity = entity
        if (title != null && hasFooter) this.headerTitle = title
        if (list != null) {
            items.clear()
            items.addAll(list)
        }
        // Every row is redrawn, even when only the header or footer data changed.
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_CALENDAR_HEADER = 0
        private const val TYPE_CALENDAR_INFO = 1
        private const val TYPE_CALENDAR_ITEM = 2
    }
}

/*
 * Binds the detail row for a calendar entry. When info is null or blank, both the title and the
 * info views are hidden. Otherwise both are shown, with the entry's event as the title and info as
 * the body.
 */
package app.di.component

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.bindView
import app.util.hide
import app.util.inflate
import app.util.show

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.phillipcapital.R

class CalendarInfoViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_ecalendar_info)) {

    private val textViewDetailTitle: TextView by bindView(R.id.rowECalendarInformation_textview_detailTitle)
    private val textViewDetailInfo: TextView by bindView(R.id.rowECalendarInformation_textview_detailInfo)

    fun bind(item: CalendarEntity, info: String?) {
        // Each branch sets the visibility of both views, because a recycled holder may still carry
        // the state of an earlier entry.
        if (info == null || info.isBlank()) {
            textViewDetailInfo.hide()
            textViewDetailTitle.hide()
        } else {
            textViewDetailInfo.show()
            textViewDetailTitle.show()
            textViewDetailTitle.text = item.event
            textViewDetailInfo.text = info
        }
    }
}

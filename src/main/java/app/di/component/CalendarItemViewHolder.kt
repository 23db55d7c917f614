/*
 * Binds one calendar entry into a list row: the title, a subtitle built from country, period and
 * date, the time, an importance icon, and the previous and forecast values. Unlike the header
 * holder, bind takes a non-null entity and writes its strings as they are, with no "-" fallback.
 * The flag and info images are public so callers can reach them; bind only toggles the info icon
 * by item.hasInfo() and the arrow by the caller's flag.
 */
package app.di.component

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.bindView
import app.util.hide
import app.util.inflate
import app.util.show

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.core.modulesportal.calendar.model.Importance
import com.mirovel.android.phillipcapital.R

class CalendarItemViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_ecalendar_items)) {

    private val textViewTitle: TextView by bindView(R.id.rowECalendarItem_textView_title)
    val imageViewFlag: ImageView by bindView(R.id.rowECalendarItem_imageView_flag)
    private val textViewDateAndHour: TextView by bindView(R.id.rowECalendarItem_textView_dateHour)
    private val imageViewImportance: ImageView by bindView(R.id.rowECalendarItem_imageView_importance)
    val imageViewInfo: ImageView by bindView(R.id.rowECalendarItem_imageView_info)
    private val imageViewArrow: ImageView by bindView(R.id.rowECalendarItem_imageView_rightArrow)

    private val textViewSubTitle: TextView by bindView(R.id.rowECalendarItem_textView_subTitle)
    private val textViewForecastValue: TextView by bindView(R.id.rowECalendarItem_textView_forecast)
    private val textViewPreviousValue: TextView by bindView(R.id.rowECalendarItem_textView_previous)

    fun bind(item: CalendarEntity, arrowVisible: Boolean) {
        // Visibility is set in both directions on every bind, because RecyclerView reuses holders
        // across entries.
        if (arrowVisible) imageViewArrow.show() else imageViewArrow.hide()
        if (item.hasInfo()) imageViewInfo.show() else imageViewInfo.hide()

         textViewTitle.text = item.event

        // The subtitle reads country, a dash, the period, then the date in the given pattern, all
        // taken from the same entity.
        textViewSubTitle.text = "${item.countryName} - ${item.periodName} ${item.date.format("DD.MM.YYYY")}"

        textViewDateAndHour.text = item.date.format("hh:mm")
        imageViewImportance.setImageResource(importanceIconRes(item.importance))

        textViewPreviousValue.text = item.previous
        textViewForecastValue.text = item.forecast
    }

    private fun importanceIconRes(importance: Importance) = when (importance) {
        Importance.NONE -> R.drawable.icon_importance_0
        Importance.LOW -> R.drawable.icon_importance_1
        Importance.MEDIUM -> R.drawable.icon_importance_2
        Importance.HIGH -> R.drawable.icon_importance_3
    }
}

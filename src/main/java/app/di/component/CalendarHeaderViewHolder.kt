/*
 * Binds one calendar entry into the header row, filling in a time, an importance icon and six text
 * fields. The holder inflates its own layout from the parent in the constructor. bind accepts a
 * null entity: every text field then shows "-", the time text is null and the icon falls back to
 * the NONE level.
 */
package app.di.component

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.bindView
import app.util.inflate

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.core.modulesportal.calendar.model.Importance
import com.mirovel.android.phillipcapital.R

class CalendarHeaderViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_ecalendar_header)) {

    private val textViewDatehour: TextView by bindView(R.id.rowECalendarHeader_textView_dateHour)
    /**
     * Public, unlike the other views, so code outside this holder can set the flag image; bind
     * never touches it.
     */
    val imageViewFlag: ImageView by bindView(R.id.rowECalendarHeader_imageView_flag)
    private val imageViewImportance: ImageView by bindView(R.id.rowECalendarHeader_imageView_importance)
    private val textViewTitle: TextView by bindView(R.id.rowECalendarHeader_textView_title)
    private val textViewSubTitle: TextView by bindView(R.id.rowECalendarHeader_textView_subTitle)
    private val textViewPeriod: TextView by bindView(R.id.rowECalendarHeader_textView_period)
    private val textViewPreviousPeriod: TextView by bindView(R.id.rowECalendarHeader_textView_previousPeriod)
    private val textViewExpected: TextView by bindView(R.id.rowECalendarHeader_textView_expected)
    private val textViewRealized: TextView by bindView(R.id.rowECalendarHeader_textView_realized)

    fun bind(entity: CalendarEntity?) {
        textViewDatehour.text = entity?.date?.format("hh:mm")
        imageViewImportance.setImageResource(importanceIconRes(entity?.importance ?: Importance.NONE))
        // Blank strings are handled like nulls, so an entity with an empty event title still shows
        // "-" rather than an empty field.
        textViewTitle.text = entity?.event?.takeUnless { it.isBlank() } ?: "-"
        textViewSubTitle.text = entity?.countryName?.takeUnless { it.isBlank() } ?: "-"
        textViewPeriod.text = entity?.periodName?.takeUnless { it.isBlank() } ?: "-"
        textViewPreviousPeriod.text = entity?.previous?.takeUnless { it.isBlank() } ?: "-"
        textViewExpected.text = entity?.forecast?.takeUnless { it.isBlank() } ?: "-"
        textViewRealized.text = entity?.actual?.takeUnless { it.isBlank() } ?: "-"
    }

    /**
     * An exhaustive when with no else branch, so adding a level to Importance stops this from
     * compiling until a drawable is chosen for it.
     */
    private fun importanceIconRes(importance: Importance) = when (importance) {
        Importance.NONE -> R.drawable.icon_importance_0
        Importance.LOW -> R.drawable.icon_importance_1
        Importance.MEDIUM -> R.drawable.icon_importance_2
        Importance.HIGH -> R.drawable.icon_importance_3
    }
}

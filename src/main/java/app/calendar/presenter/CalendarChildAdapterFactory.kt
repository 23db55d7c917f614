/*
 * Builds a CalendarChildAdapter for a given CalendarEntity, with no other state or setup.
 */
package app.calendar.presenter

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity

class CalendarChildAdapterFactory {
    fun createAdapter(calendarEntity: CalendarEntity): CalendarChildAdapter {
        return CalendarChildAdapter(calendarEntity)
    }
}

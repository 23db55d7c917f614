/*
 * Holds calendar entities and an optional country list, both empty by default.
 */
package app.di.component

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.core.modulesportal.calendar.model.Country

class CalendarResult(
    val entities: List<CalendarEntity> = ArrayList(),
    val countries: List<Country>? = ArrayList()
)

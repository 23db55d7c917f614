/*
 * Receives calendar load progress: onStart when a load begins, then onError or onSuccess with the
 * filter used. onSuccess gives the entries, which may be null, the countries and the period names
 * as importances.
 */
package app.calendar.loader

import app.network.RequestError
import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.core.modulesportal.calendar.model.CalendarFilter
import com.mirovel.android.core.modulesportal.calendar.model.Country

interface CalendarListener {
    fun onStart()

    fun onError(error: RequestError, filter: CalendarFilter)

    fun onSuccess(entities: List<CalendarEntity>?, countries: MutableList<Country>, importances: MutableList<String?>, filter: CalendarFilter)
}

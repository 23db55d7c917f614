/*
 * Runs calendar loads for one CalendarListener and reports each load's progress to it. Each load
 * method calls a setter on the shared filter and loads with the filter that setter returns. A load
 * tells the listener it started, then reuses the cached CountryMap or fetches one first, then runs
 * a CalendarRequest. The results come back through the CalendarCallback methods implemented here.
 */
package app.calendar.loader

import app.di.CalendarCallback
import app.di.CalendarComponent
import app.di.CalendarRequest
import app.network.RequestError
import com.mirovel.android.core.modulesportal.calendar.model.CalendarFilter
import com.mirovel.android.core.modulesportal.calendar.model.CalendarModel
import com.mirovel.android.core.modulesportal.calendar.model.CountryMap
import core.MirovelCore

/**
 * Loads the country list once, then the calendar entries for the filter's range, and reports them
 * filtered and sorted by the filter.
 */
class CalendarDataLoader private constructor(private val listener: CalendarListener) : CalendarCallback {
    /**
     * Public and reused by every load method, so a caller reading filter sees the setting of the
     * most recent load.
     */
    val filter: CalendarFilter = CalendarFilter.create()
    private var countryMap: CountryMap? = null

    fun loadNow() = load(filter.setUpcoming())

    fun loadToday() = load(filter.setCurrentDay())

    fun loadWeek() = load(filter.setThisWeek())

    fun loadMonth() = load(filter.setDefaultRange(true))

    private fun load(filter: CalendarFilter) {
        // onStart fires on every load, including loads that go straight to the entries request
        // because the map is already cached.
        listener.onStart()
        val map = countryMap
        if (map != null) {
            loadEntries(filter, map)
            return
        }
        val request = CalendarComponent.builder().setAppComponent(MirovelCore.getCoreModule()).build().get()
        // If two loads start before any map is cached, each sends its own country request, and the
        // map from the last callback to run stays in the cache.
        request.setCallback {
            countryMap = it
            loadEntries(filter, it)
        }
        MirovelCore.getCoreModule().createLogger().execute(request)
    }

    private fun loadEntries(filter: CalendarFilter, map: CountryMap) {
        val request = CalendarRequest.create()
        request.setProperties(filter)
        request.setCountryMap(map)
        // This loader is the entries callback, so the results of every load, whatever its range,
        // arrive in the onFailure and onSuccess methods below.
        request.setCallback(this)
        MirovelCore.getCoreModule().createLogger().execute(request)
    }

    /**
     * Cancellation is not passed on, so the listener sees onStart with no matching onError or
     * onSuccess.
     */
    override fun onCancel(filter: CalendarFilter) {
    }

    override fun onFailure(filter: CalendarFilter, requestError: RequestError) {
        listener.onError(requestError, filter)
    }

    override fun onSuccess(filter: CalendarFilter, calendarModel: CalendarModel) {
        // The filter used by the request is passed back, so the listener can tell which range a
        // result belongs to.
        listener.onSuccess(calendarModel.getFilteredEntities(filter), calendarModel.countries, calendarModel.periodNames, filter)
    }

    companion object {
        fun create(listener: CalendarListener) = CalendarDataLoader(listener)
    }
}

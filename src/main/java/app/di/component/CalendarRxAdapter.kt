/*
 * Wraps the callback-based CalendarDataLoader in an RxJava Single. The loader's filter is shared
 * state: callers set countries, importances and sort order on it first, then observeData starts a
 * load for the date range. The inner listener completes the Single with the entities and
 * countries, or fails it with a ResultCodeException. Only one emitter is held at a time, so a new
 * subscription takes over the results from any earlier one still waiting.
 */
package app.di.component

import app.base.ResultCodeException
import app.calendar.loader.CalendarDataLoader
import app.calendar.loader.CalendarListener
import app.model.calendar.DateFilterType
import app.model.calendar.SortType
import app.network.RequestError
import io.reactivex.Single as RxSingle
import io.reactivex.SingleEmitter

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.core.modulesportal.calendar.model.CalendarFilter
import com.mirovel.android.core.modulesportal.calendar.model.Country
import com.mirovel.android.core.modulesportal.calendar.model.Importance

class CalendarRxAdapter {

    /**
     * Emitter of the current subscriber: set on subscribe and cleared on dispose. While it is
     * null, callback results are dropped.
     */
    private var emitter: SingleEmitter<CalendarResult>? = null
    private val callback = CalendarRxListener()
    private val dataLoader = CalendarDataLoader.create(callback)
    fun addCountryFilter(country: Country) {
        dataLoader.filter.addCountries(country)
    }

    fun clearCountryFilter() {
        dataLoader.filter.clearCountries()
    }

    fun createDataStream(dateFilterTypes: DateFilterType): RxSingle<CalendarResult> =
        RxSingle.create<CalendarResult> { requestData(dateFilterTypes, it) }
            .doOnDispose { clearEmitter() }

    private fun requestData(dateFilterTypes: DateFilterType, emitter: SingleEmitter<CalendarResult>) {
        this.emitter = emitter

        // Date filter types other than the four listed start no load, so the Single never emits
        // for them.
        when (dateFilterTypes) {
            DateFilterType.NOW -> dataLoader.loadNow()
            DateFilterType.TODAY -> dataLoader.loadToday()
            DateFilterType.WEEK -> dataLoader.loadWeek()
            DateFilterType.MONTH -> dataLoader.loadMonth()
            else -> Unit
        }
    }

    private fun clearEmitter() {
        emitter = null
    }

    fun sortByDate() {
        dataLoader.filter.sortByDefault()
    }

    fun sortByImportance() {
        dataLoader.filter.sortByAlternate()
    }


    fun filterByImportance(importance: Importance) {
        // NONE here means no importance filter, so all four levels are set. Any other value
        // restricts results to that single level.
        if (importance == Importance.NONE) {
            dataLoader.filter.setImportances(
                Importance.NONE,
                Importance.LOW,
                Importance.HIGH,
                Importance.MEDIUM
            )
        } else {
            dataLoader.filter.setImportances(importance)
        }
    }


    fun applySortType(sortByFilterType: SortType) {
        when (sortByFilterType) {
            SortType.BYDATE -> sortByDate()
            SortType.BYIMPORTANCE -> sortByImportance()
            else -> Unit
        }
    }

    fun observeData(dataFilterTypes: DateFilterType): RxSingle<CalendarResult> =
        createDataStream(dataFilterTypes)


    private inner class CalendarRxListener : CalendarListener {

        override fun onStart() {
            //do nothing.
        }

        override fun onError(error: RequestError, filter: CalendarFilter) {
            emitter?.onError(ResultCodeException(error))
        }

        override fun onSuccess(
            entities: List<CalendarEntity>?,
            countries: MutableList<Country>,
            importances: MutableList<String?>,
            filter: CalendarFilter
        ) {
            // Only entities and countries are forwarded; importances and the filter are not passed
            // on.
            emitter?.onSuccess(CalendarResult(entities as MutableList<CalendarEntity>, countries))
        }

    }
}

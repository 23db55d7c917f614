/*
 * Drives the calendar screen. It keeps the chosen sort type and country selection, pushes them
 * into CalendarRxAdapter, requests today's entries and hands the result to CalendarView. Each user
 * action updates the adapter's filter and then reloads; refresh reloads without showing progress.
 * Country options are rebuilt on each successful load, so showCountryOptions passes an empty list
 * until a load has succeeded.
 */
package app.di.component

import android.annotation.SuppressLint

import app.model.calendar.DateFilterType
import app.model.calendar.SortType
import app.util.subscribeOnSchedule

import com.mirovel.android.core.modulesportal.calendar.model.Country
import com.mirovel.android.core.modulesportal.calendar.model.Importance

class CalendarPresenter(
    private val viewable: CalendarView,
    private val calendarRxAdapter: CalendarRxAdapter
) {
    private var sortType: SortType = SortType.BYDATE
    /**
     * After each load, position 0 holds null, the entry that selectCountries treats as all
     * countries.
     */
    private val countryOptions: MutableList<Country?> = arrayListOf()
    private val selectedCountries: MutableList<Country?> = arrayListOf()

    @SuppressLint("CheckResult")
    private fun loadEntries(silent: Boolean = false) {
        if (!silent) viewable.showProgress()
        // Importance NONE makes the adapter accept every importance level, so no importance
        // filtering is applied here.
        calendarRxAdapter.filterByImportance(Importance.NONE)
        calendarRxAdapter.applySortType(sortType)
        calendarRxAdapter
            .observeData(DateFilterType.TODAY)
            .subscribeOnSchedule()
            .doOnSuccess { data ->
                countryOptions.clear()
                countryOptions.add(null)
                data.countries?.let { countryOptions.addAll(it) }
            }
            .map { source ->
                if (sortType == SortType.BYDATE)
                    source.entities.sortedByDescending { it.date.toEpochMillis() }
                else source.entities
            }
            .subscribe({
                viewable.showEntries(it)
                viewable.hideProgress()
            }, {
                viewable.hideProgress()
            })
    }

    fun showCountryOptions() {
        viewable.showCountryOptions(countryOptions, selectedCountries)
    }

    fun showSortTypes() {
        viewable.showSortTypes(SortType.values().toList(), sortType)
    }

    fun refresh() {
        loadEntries(true)
    }

    fun selectCountries(items: List<Country?>) {
        selectedCountries.clear()
        selectedCountries.addAll(items)

        calendarRxAdapter.clearCountryFilter()
        if (items.isEmpty()) {
            viewable.showFilterTitle("Tüm Ülkeler")
        }
        else {
            // A null in the selection means all countries, so no per-country filter is added. With
            // two or more real countries the title shows the count. With one, it shows that
            // country's full name, or an empty string if the name is null.
            if (!items.contains(null)) {
                items.forEach {
                    if (it != null) calendarRxAdapter.addCountryFilter(it)
                }
            }
            if (items.size > 1 && !items.contains(null)) {
                viewable.showFilterTitle("${items.size.toString()} Seçim")
            }
            else if (items.contains(null)) {
                viewable.showFilterTitle("Tüm Ülkeler")
                calendarRxAdapter.clearCountryFilter()
            }
            else {
                val single = items.singleOrNull()
                viewable.showFilterTitle(single?.fullName ?: "")
            }
        }
        loadEntries()
    }

    fun setSortType(sortByFilterType: SortType) {
        sortType = sortByFilterType
        loadEntries()
    }

    fun clearCountryFilter() {
        calendarRxAdapter.clearCountryFilter()
        viewable.showFilterTitle("Tüm Ülkeler")
        viewable.showSortName(sortType.displayName)
        loadEntries()
    }
}

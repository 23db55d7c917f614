/*
 * Screen contract the presenter calls into: showing entries and progress, the sort choices and
 * current sort name, the country picker with its current selection, and the filter title.
 */
package app.di.component

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.core.modulesportal.calendar.model.Country

import app.model.calendar.SortType

interface CalendarView {
    fun showEntries(entries: List<CalendarEntity>)
    fun showSortName(name: String)
    fun showProgress()
    fun hideProgress()
    fun showSortTypes(sortTypes: List<SortType>, selected: SortType)
    fun showCountryOptions(countryOptions: MutableList<Country?>, selectedCountries: MutableList<Country?>)
    fun showFilterTitle(title: String)
}

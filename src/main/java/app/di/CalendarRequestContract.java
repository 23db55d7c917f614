/*
 * Setup steps for a cancellable calendar request: callers supply a callback, the filter that sets
 * the date range, and a country lookup.
 */
package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarFilter;
import com.mirovel.android.core.modulesportal.calendar.model.CountryMap;

import app.network.CancellableTask;

public interface CalendarRequestContract extends CancellableTask {
    void setCallback(CalendarCallback calendarCallback);

    void setCountryMap(CountryMap countryMap);

    void setProperties(CalendarFilter calendarFilter);
}

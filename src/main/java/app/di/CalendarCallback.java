/*
 * Receives the outcome of a calendar request. Each method gets back the CalendarFilter the request
 * ran with, so results can be matched to queries.
 */
package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarFilter;
import com.mirovel.android.core.modulesportal.calendar.model.CalendarModel;

import app.network.RequestError;

public interface CalendarCallback {
    void onCancel(CalendarFilter filter);

    void onFailure(CalendarFilter filter, RequestError requestError);

    void onSuccess(CalendarFilter filter, CalendarModel calendarModel);
}

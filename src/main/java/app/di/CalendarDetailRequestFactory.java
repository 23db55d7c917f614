package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity;

public final class CalendarDetailRequestFactory {

    /**
     * Creates an uninjected request bound to the given entity.
     */
    public static CalendarDetailRequest newInstance(CalendarEntity calendarEntity) {
        return new CalendarDetailRequest(calendarEntity);
    }
}

/*
 * Mutable wrapper carrying one CalendarEntity, passed to component building by
 * CalendarDetailRequest.create.
 */
package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity;

public class EntityHolder {
    public CalendarEntity entity;

    public EntityHolder(CalendarEntity calendarEntity) {
        this.entity = calendarEntity;
    }

    public CalendarEntity getEntity() {
        return this.entity;
    }
}

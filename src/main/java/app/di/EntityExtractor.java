package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity;

public final class EntityExtractor implements nb.a_2 {

    /**
     * Reads the entity out of its holder for the request constructor.
     */
    public static CalendarEntity extractEntity(EntityHolder entityHolder) {
        return sa.b_2.d(entityHolder.getEntity());
    }
}

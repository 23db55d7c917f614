/*
 * Pulls the CalendarEntity out of an EntityHolder and throws a NullPointerException when the
 * holder's entity is null.
 */
package app.di;

import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity;
import dagger.internal.Preconditions;

public final class EntityExtractor {

    public static CalendarEntity extractEntity(EntityHolder entityHolder) {
        return Preconditions.checkNotNullFromProvides(entityHolder.getEntity());
    }
}

/*
 * Asks the given factory for an adapter and throws if create returns null.
 */
package app.di.component;

import dagger.internal.Preconditions;

public final class ServiceModule {

    public static CalendarRxAdapter provideService(CalendarRxAdapterFactory loader) {
        return Preconditions.checkNotNullFromProvides(loader.create());
    }

}

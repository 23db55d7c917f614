package app.di.component;

public final class ServiceModule implements nb.a_2 {

    public static CalendarRxAdapter provideService(CalendarRxAdapterFactory loader) {
        // The factory result passes through the same helper the builders use to check the values
        // they are given.
        return sa.b_2.d(loader.create());
    }

}

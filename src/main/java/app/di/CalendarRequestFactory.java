package app.di;

public final class CalendarRequestFactory implements nb.a_2 {

    public static CalendarRequest newInstance() {
        return new CalendarRequest();
    }
}

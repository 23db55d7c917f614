/*
 * Creates a bare CalendarRequest with no filter, callback or dependencies set.
 */
package app.di;


public final class CalendarRequestFactory {

    public static CalendarRequest newInstance() {
        return new CalendarRequest();
    }
}

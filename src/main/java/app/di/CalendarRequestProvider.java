/*
 * Puts the source of a CalendarRequest behind a single get() method.
 */
package app.di;

public interface CalendarRequestProvider {
    CalendarRequest get();
}

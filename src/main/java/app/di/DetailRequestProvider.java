/*
 * Supplies CalendarDetailRequest instances through a single get() method.
 */
package app.di;

public interface DetailRequestProvider {
    CalendarDetailRequest get();
}

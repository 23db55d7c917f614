/*
 * Source of CountryRequest objects; CalendarComponent implements it and injects each one.
 */
package app.di;

public interface CountryRequestProvider {
    CountryRequest get();
}

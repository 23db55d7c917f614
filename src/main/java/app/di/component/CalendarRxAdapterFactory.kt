/*
 * Creates a new CalendarRxAdapter, and with it a new data loader, on each call.
 */
package app.di.component

class CalendarRxAdapterFactory {

    fun create(): CalendarRxAdapter = CalendarRxAdapter()
}

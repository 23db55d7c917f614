package app.di.component

/** Calendar presenter provider built by ComponentModule. */
interface CalendarComponent : CalendarPresenterProvider {
    /**
     * Adds nothing of its own; it only narrows the provider and builder types to the calendar.
     */
    interface Builder : CalendarPresenterProvider.Builder
}

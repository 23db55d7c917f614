package app.model.calendar

/** Date range a calendar load covers. */
enum class DateFilterType {
    /**
     * Declaration order fixes ordinal(), so add new ranges at the end wherever ordinals are kept.
     */
    NOW, TODAY, WEEK, MONTH
}

package app.model.calendar

/** Calendar list order, with the label the sort picker shows. */
enum class SortType(val displayName: String) {
    /**
     * displayName is shown to the user, so match on the constant, never on the label.
     */
    BYDATE("Tarihe Göre"),
    BYIMPORTANCE("Öneme Göre")
}

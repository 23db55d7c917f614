package app.dialog

/**
 * MULTI_SELECT keeps the dialog open on click; SINGLE_SELECT and NAVIGATE close it.
 */
enum class SelectionType {
    SINGLE_SELECT, // user can select a single item
    MULTI_SELECT, // user can select multiple items
    NAVIGATE // rows show a link icon instead of a selector
}

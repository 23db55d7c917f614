/*
 * Lists the two ways symbol search can select: single or multiple choice.
 */
package app.symbolsearch

enum class SelectionMode {
    SINGLE, MULTI_CHOICE
}

/*
 * Selects list or grid rows and view types in SymbolDataAdapter.
 */
package app.symboldata

enum class ViewMode {
    LIST, GRID
}

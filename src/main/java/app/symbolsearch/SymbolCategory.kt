/*
 * Lists the four search categories, each carrying its display label.
 */
package app.symbolsearch

enum class SymbolCategory(val label: String) {
    STOCK("BIST Hisse Senetleri"),
    WARRANT("BIST Varantlar"),
    DERIVATIVE("BIST Vadeli İşlemler"),
    OPTION("BIST Opsiyonlar")
}

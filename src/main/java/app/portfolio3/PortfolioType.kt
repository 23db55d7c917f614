/*
 * Portfolio kinds, each with a display label: Hisse and VIOP.
 */
package app.portfolio3

enum class PortfolioType constructor(val label: String) {
    STOCK("Hisse"), VIOP("VIOP");
}

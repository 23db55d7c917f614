/*
 * Two order kinds, each carrying a fixed label string.
 */
package dailyorder

enum class OrderType(val label: String) {
  STOCK("Hisse"),
  VIOP("VİOP")
}

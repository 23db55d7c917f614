/*
 * One approval row: a name, a value and an optional old value.
 */
package app.stock.modify

data class ApproveItem(val name: String, val value: String, val oldValue: String?)

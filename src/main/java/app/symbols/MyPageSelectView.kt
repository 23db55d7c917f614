/*
 * Receives the pages with a selected index, or an error message.
 */
package app.symbols

interface MyPageSelectView {
    fun showEntities(selectedIndex: Int, entities: List<MyPageEntity>, autoHit: Boolean)
    fun showError(message: String)
}

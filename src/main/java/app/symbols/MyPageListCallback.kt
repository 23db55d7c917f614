/*
 * Receives loaded my pages or a message to show.
 */
package app.symbols

interface MyPageListCallback {
    fun onMyPagesLoaded(entities: List<MyPageEntity>)
    fun showMessage(message: String)
}

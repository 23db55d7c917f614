/*
 * Holds a my page's id and its changeable display name.
 */
package app.symbols

data class MyPageEntity(
    val id: Long,
    var name: String
)

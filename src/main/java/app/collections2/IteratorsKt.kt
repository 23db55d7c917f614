/*
 * Exposes an array as an Iterator backed by ArrayIterator.
 */
package app.collections2

fun <T> iterator(array: Array<T>): Iterator<T>  {
    return ArrayIterator(array)
}

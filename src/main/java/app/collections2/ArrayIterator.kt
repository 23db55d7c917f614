/*
 * Walks an array from index zero; a call to next past the end undoes the index step and throws
 * NoSuchElementException.
 */
package app.collections2

@PublishedApi
internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}

/*
 * A source that hands out an iterator over its elements on each call.
 */
package collections

interface SequenceSource<T> {
    fun iterator(): Iterator<T>
}

/*
 * Adapts a SequenceSource to Iterable, fetching a fresh iterator on each iteration.
 */
package collections

fun <T> SequenceSource<out T>.asIterable(): Iterable<T> {
    return Iterable { this.iterator() }
}

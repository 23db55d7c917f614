package app.collections2

private val EMPTY = arrayOfNulls<Any>(0)

@PublishedApi
internal fun collectionToArray(collection: Collection<*>): Array<Any?> {
    // The size is only a first guess; the loop copies whatever the iterator actually yields, more
    // or fewer.
    val size = collection.size
    if (size == 0) return EMPTY
    val iter = collection.iterator()
    // A collection may report a size but yield nothing, so check the iterator too.
    if (!iter.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            if (!iter.hasNext()) return result
            // the collection grew while copying: enlarge by about half, capped below the array size limit
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                newSize = 2147483645
                if (i >= 2147483645) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iter.hasNext()) {
            // The iterator ran out early, so trim the array to the i elements copied.
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // An empty source still writes one null into the caller's array to mark where its contents
        // end.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // Keeps the caller's component type so the cast back to the caller's array type holds.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            if (!iter.hasNext()) return result
            // the collection grew while copying: enlarge by about half, capped below the array size limit
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                newSize = 2147483645
                if (i >= 2147483645) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iter.hasNext()) {
            // Trimming with copyOf would drop the caller's array, so it is reused and ends with a
            // null instead.
            if (result === array) {
                // mark the end of the copied elements in the caller's array
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}

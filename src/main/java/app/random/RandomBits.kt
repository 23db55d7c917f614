package app.random

/** The upper bitCount bits of value, as a non-negative number; 0 bits give 0. */
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    value.ushr(32 - bitCount) and (-bitCount).shr(31)

/**
 * Throws IllegalArgumentException when until is not above from; from 3 and until 3 is already
 * empty.
 */
internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }

/** Index of the highest set bit of a positive value. */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

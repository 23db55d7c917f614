package app.random

import java.util.Random

/**
 * Base for generators backed by a [java.util.Random] instance supplied through [random].
 */
abstract class AbstractRandom : BaseRandom() {
    /**
     * Every call reads this property, so an implementation may return a different generator per
     * call.
     */
    abstract val random: Random

    public override fun nextInt(): Int = random.nextInt()

    /**
     * Keeps the high bits of one 32-bit draw, given the helper's name.
     */
    public override fun nextBits(bitCount: Int): Int =
        takeUpperBits(random.nextInt(), bitCount)
}

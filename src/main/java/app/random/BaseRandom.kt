package app.random

import app.di2.RandomSource
import java.io.Serializable

abstract class BaseRandom {
    /**
     * Returns a random integer whose [bitCount] lowest bits are random.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random integer.
     */
    abstract fun nextInt(): Int

    /**
     * Returns a random integer greater than or equal to [from] and less than [until].
     */
    public open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        // Subtraction can overflow: from = -2^31+1 and until = 2^31-1 wraps n negative, which the
        // else branch handles.
        val n = until - from

        when {
            // Int.MIN_VALUE stands for a span of exactly 2^31, which is a power of two.
            n > 0 || n == Int.MIN_VALUE -> {
                when {
                    ((-n) and n) == n -> {
                        // For a power-of-two span, e.g. n = 8, three random bits give 0..7 with no
                        // bias.
                        val bits = nextBits(fastLog2(n))
                        return from + bits
                    }
                    else -> {
                        do {
                            // Shifting right by one gives a non-negative 31-bit sample.
                            val bits = nextInt().ushr(1)
                            val result = bits % n

                            // Retry when the sample falls into the incomplete last block of size n
                            if (bits - result + (n - 1) < 0) continue

                            // The remainder of an accepted sample is uniform over 0 until n.
                            return from + result
                        } while (true)
                    }
                }
            }
            else -> {
                // Span too wide for an Int: draw full-range values until one falls in range.
                do {
                    val number = nextInt()
                    val inLowerBound = from <= number
                    val inUpperBound = number < until

                    if (inLowerBound && inUpperBound) return number
                } while (true)
            }
        }
    }

    /**
     * Default instance; delegates every call to the platform's default generator.
     */
    companion object Default : BaseRandom(), Serializable {
        /**
         * All calls forward to this one instance, chosen when the companion initializes.
         */
        private val defaultRandom: BaseRandom = RandomSource.default()

        override fun nextBits(bitCount: Int): Int =
            defaultRandom.nextBits(bitCount)

        override fun nextInt(): Int =
            defaultRandom.nextInt()

        override fun nextInt(from: Int, until: Int): Int =
            defaultRandom.nextInt(from, until)
    }
}

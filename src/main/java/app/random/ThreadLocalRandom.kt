/*
 * Gives each thread its own java.util.Random, created on that thread's first access.
 */
package app.random

import java.util.Random

class ThreadLocalRandom: AbstractRandom() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random get (): Random {
        return implStorage.get()
    }
}

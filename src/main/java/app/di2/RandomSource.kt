package app.di2

import app.random.BaseRandom
import app.random.ThreadLocalRandom

/** Chooses the generator that the default random delegates to. */
object RandomSource {
    /**
     * Makes a new ThreadLocalRandom on every call; nothing is cached here.
     */
    fun default(): BaseRandom = ThreadLocalRandom()
}

package rb

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

open class a_2 {

    /**
     * Subclasses may override to supply a different Random; the default draws from the calling
     * thread's ThreadLocalRandom.
     */
    open fun a(): Random {
        return ThreadLocalRandom.current().asKotlinRandom()
    }

}

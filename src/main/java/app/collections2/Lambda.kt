/*
 * Base for lambda objects of a fixed arity; toString delegates to Reflection.
 */
package app.collections2

import java.io.Serializable

public abstract class Lambda<out R>(private val arity: Int) : Function<R>, Serializable {
    override fun toString(): String =
        Reflection.renderLambdaToString(this)
}

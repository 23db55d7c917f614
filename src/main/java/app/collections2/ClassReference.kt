/*
 * Wraps a Java class as a ClassProvider; equality and hashing depend only on that class, and
 * toString appends a fixed note.
 */
package app.collections2

@PublishedApi
internal class ClassReference(override val jClass: Class<*>, private val moduleName: String) : ClassProvider {

    override fun equals(other: Any?): Boolean =
            other is ClassReference && this.jClass == other.jClass

    override fun hashCode(): Int =
            this.jClass.hashCode()

    override fun toString(): String {
        return this.jClass.toString() + " (Kotlin reflection is not available)"
    }
}

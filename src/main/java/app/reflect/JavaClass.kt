/*
 * Reads the Java class through a ClassProvider cast. When that class is primitive, it swaps in the
 * wrapper class by matching the name; for example, a class named int yields Integer and void
 * yields Void. Any non-primitive class is replaced by this KClass's own java value.
 */
package app.reflect

import app.collections2.ClassProvider
import kotlin.reflect.KClass

/**
 * Returns the Java class of this [KClass], using the boxed class for primitive types.
 */
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    // The cast throws ClassCastException if the KClass does not implement ClassProvider.
    var clazz = (this as ClassProvider).jClass
    when {
        !clazz.isPrimitive -> clazz =
            java
        clazz.name == "boolean" -> clazz = Boolean::class.javaObjectType
        clazz.name == "byte" -> clazz = Byte::class.javaObjectType
        clazz.name == "char" -> clazz =
            Character::class.java
        clazz.name == "short" -> clazz =
            Short::class.javaObjectType
        clazz.name == "int" -> clazz =
            Integer::class.java
        clazz.name == "long" -> clazz =
            Long::class.javaObjectType
        clazz.name == "float" -> clazz =
            Float::class.javaObjectType
        clazz.name == "double" -> clazz =
            Double::class.javaObjectType
        clazz.name == "void" -> clazz =
            Void::class.java
    }
    return clazz as Class<T>
}

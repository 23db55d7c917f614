package app.reflect

import app.collections2.ClassProvider
import kotlin.reflect.KClass

/**
 * Returns the Java class of this [KClass], using the boxed class for primitive types.
 */
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    // Casts to ClassProvider to read the underlying Java class; a KClass that does not implement
    // it throws ClassCastException here.
    var clazz = (this as ClassProvider).jClass
    when {
        // Non-primitive classes fall back to the plain Java class, so only primitives are swapped
        // for their boxed type.
        !clazz.isPrimitive -> clazz =
            java
        clazz.name == "boolean" -> clazz = java.lang.Boolean::class.java
        clazz.name == "byte" -> clazz = java.lang.Byte::class.java
        clazz.name == "char" -> clazz =
            java.lang.Character::class.java
        clazz.name == "short" -> clazz =
            java.lang.Short::class.java
        clazz.name == "int" -> clazz =
            Integer::class.java
        clazz.name == "long" -> clazz =
            java.lang.Long::class.java
        clazz.name == "float" -> clazz =
            java.lang.Float::class.java
        clazz.name == "double" -> clazz =
            java.lang.Double::class.java
        // "void" also maps to its boxed Void class.
        clazz.name == "void" -> clazz =
            java.lang.Void::class.java
    }
    return clazz as Class<T>
}

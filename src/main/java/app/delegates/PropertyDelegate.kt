/*
 * Declares a read-only delegate contract usable with Kotlin's by syntax.
 */
package app.delegates

import kotlin.reflect.KProperty

interface PropertyDelegate<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}

package app.collections2

import app.reflect.DeclarationContainer

/**
 * Gives access to the Java class behind a declaration container.
 */
@PublishedApi
internal interface ClassProvider : DeclarationContainer {
    /**
     * The Java class represented by this object.
     */
    val jClass: Class<*>
}

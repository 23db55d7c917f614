package app.base

/**
 * Builder contract: applyTo takes an AppComponent and returns T, and build returns K.
 */
interface ComponentBuilder<T, K> {
    fun applyTo(component: AppComponent): T
    fun build(): K
}

/*
 * Base class for the app's exceptions; the message defaults to an empty string.
 */
package app.base

open class AppException(message: String = "") : Exception(message)

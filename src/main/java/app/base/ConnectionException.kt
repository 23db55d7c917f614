package app.base

/**
 * AppException subtype that passes its optional message, empty by default, to the base.
 */
class ConnectionException(message: String = "") : AppException(message)

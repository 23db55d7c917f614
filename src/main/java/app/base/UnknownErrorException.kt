package app.base

/**
 * AppException subtype that forwards its optional message, empty by default, to the base.
 */
class UnknownErrorException(message: String = "") : AppException(message)

package app.base

/**
 * AppException subtype that passes its optional message, empty by default, onward.
 */
class OfflineException(message: String = "") : AppException(message)

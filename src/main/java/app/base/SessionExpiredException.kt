package app.base

/**
 * AppException subtype whose constructor takes one required message string argument.
 */
class SessionExpiredException(message: String) : AppException()

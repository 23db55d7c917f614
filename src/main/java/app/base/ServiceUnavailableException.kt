package app.base

/**
 * AppException subtype whose constructor requires a single message string argument.
 */
class ServiceUnavailableException(message: String) : AppException()

package app.base

/**
 * AppException subtype that forwards its required message string to the base.
 */
class ServerErrorException(message: String) : AppException(message)

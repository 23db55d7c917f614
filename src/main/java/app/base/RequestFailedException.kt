package app.base

/**
 * AppException subtype whose optional message defaults to empty and goes to the base.
 */
class RequestFailedException(message: String = "") : AppException(message)

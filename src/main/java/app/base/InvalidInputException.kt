package app.base

/**
 * AppException subtype that passes its required message on to the base.
 */
class InvalidInputException(message:String): AppException(message)

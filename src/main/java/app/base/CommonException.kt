package app.base

/**
 * App error whose message is shown to the user as is.
 */
class CommonException(message: String) : AppException(message)

package app.base

/**
 * AppException subtype constructed with one required message string argument.
 */
class TradeRejectedException(message: String) : AppException()

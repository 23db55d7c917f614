package app.base

import app.network.RequestError

/**
 * AppException subtype holding a RequestError, which ErrorMessages.getThrowableMessage turns into
 * text.
 */
class ResultCodeException(val result: RequestError?) : AppException()

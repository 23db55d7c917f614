package app.base

import app.network.Response

/**
 * AppException subtype holding an optional Response, which ErrorMessages.getThrowableMessage
 * reads.
 */
class ErrorResponseException(val errorResponse: Response?) : AppException()

package app.base

import api.Response

/**
 * Holds the server response; ErrorMessages reads its resultCode.
 */
class ErrorResponseException(val errorResponse: Response?) : AppException()

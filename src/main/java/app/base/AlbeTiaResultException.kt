/*
 * Exception that carries a login response and its response parameters as an AppException subtype.
 */
package app.base

import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse

class AlbeTiaResultException(
    val loginResponse: AlbeTiaResponse,
    val responseParameters: StringMap
) : AppException()

/*
 * Turns request errors and throwables into Turkish messages for the user. getErrorMessage first
 * tries a server label looked up by the error's message key, then falls back to a fixed table
 * keyed by RequestError. getThrowableMessage takes the error out of either error-carrying
 * exception and runs it through getErrorMessage.
 */
package app.base

import app.network.RequestError
import core.CoreModule
import app.util.StringUtils

object ErrorMessages {

    fun getErrorMessage(requestError: RequestError?): String {
        var errorResult: String? = null
        val serverMessageKey = requestError?.getMessageKey()
        val serverMessage = CoreModule.getModule().serviceF
            .labels
            .getLabel(serverMessageKey)

        // The label is used only when it has text and is not just the key itself; otherwise the
        // table below decides.
        if (StringUtils.hasText(serverMessage) && serverMessage != serverMessageKey) {
            return  serverMessage
        }

        val errorFailConnection =
            "Bağlantı sırasında bir hata oluştu. Lütfen tekrar deneyiniz."
        val errorFailNotConnected =
            "Bağlantı sırasında bir hata oluştu. Internet bağlantınızı kontrol edip, lütfen tekrar deneyiniz."
        val errorFailServer =
            "Sunucuya ulaşılamadı. Lütfen daha sonra tekrar deneyiniz."
        val errorDataProcessing =
            "Veri işleme sırasında bir hata oluştu. Lütfen tekrar deneyiniz."
        val errorNotAuthorized = "Bu özelliği kullanım yetkiniz yoktur."

        // Several errors share one text; for example, FAIL_SERVER and FAIL_CANNOT_REACH_SERVER
        // both map to the server-unreachable message.
        val customErrorMessages = HashMap<RequestError?, String?>()
        customErrorMessages.put(RequestError.FAIL_CONNECTION, errorFailConnection)
        customErrorMessages.put(RequestError.FAIL_NOT_CONNECTED, errorFailNotConnected)
        customErrorMessages.put(RequestError.FAIL_CANNOT_REACH_SERVER, errorFailServer)
        customErrorMessages.put(RequestError.FAIL_SERVER, errorFailServer)
        customErrorMessages.put(RequestError.FAIL_PARSE, errorDataProcessing)
        customErrorMessages.put(RequestError.FAIL_URL, errorDataProcessing)
        customErrorMessages.put(RequestError.FAIL_PARAMETERS, errorDataProcessing)
        customErrorMessages.put(RequestError.FAIL_RESPONSE_EXCEPTION, errorDataProcessing)
        customErrorMessages.put(RequestError.FAIL_RESPONSE_EMPTY, errorDataProcessing)
        customErrorMessages.put(RequestError.NOT_AUTHORIZED, errorNotAuthorized)
        // SUCCESS, NOT_MODIFIED and a null error map to an empty string, which getThrowableMessage
        // then replaces with its generic text.
        customErrorMessages.put(RequestError.SUCCESS, "")
        customErrorMessages.put(RequestError.NOT_MODIFIED, "")
        customErrorMessages.put(null, "")

        errorResult = customErrorMessages.get(requestError)

        // Only errors missing from the table reach this fallback, which repeats the
        // server-unreachable text.
        return errorResult ?: "Sunucuya ulaşılamadı. Lütfen daha sonra tekrar deneyiniz."
    }

    fun getThrowableMessage(th: Throwable?): String {
        var message = th?.message
        // For either of these exception types, the throwable's own message is thrown away and the
        // result from the table is used instead.
        if (th is ErrorResponseException) {
            val responseError = th.errorResponse
            message =
                getErrorMessage(responseError?.error)
        }

        if (th is ResultCodeException) {
            message = getErrorMessage(th.result)
        }

        // An empty result, for example from a SUCCESS result code, falls through to the generic
        // message.
        if (!message.isNullOrEmpty())
            return message

        return "Bir hata oluştu. Lütfen tekrar deneyiniz."
    }
}

package app.base

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.net.MalformedURLException

class HttpRequestFactory {


    /**
     * A null or empty URL is refused with MalformedURLException before any builder work is done.
     */
    @Throws(MalformedURLException::class)
    fun buildRequest(
        url: String?, headers: Headers?,
        body: String?, formParams: Map<String, String>?
    ): Request {
        if (url.isNullOrEmpty()) {
            throw MalformedURLException()
        }

        val builder = Request.Builder()

        if (headers != null) {
            builder.headers(headers)
        }

        builder.url(url)

        // Form parameters win over body. When there are none, an empty body goes through
        // builder.get, and a non-empty body is sent as UTF-8 JSON.
        if (formParams != null) {
            val formBuilder = FormBody.Builder()

            for ((key, value) in formParams) {
                formBuilder.add(key, value)
            }

            builder.post(formBuilder.build())
        } else if (body.isNullOrEmpty()) {
            builder.get()
        } else {
            val mediaType: MediaType = MediaType.parse("application/json; charset=utf-8")!!
            builder.post(RequestBody.create(mediaType, body))
        }

        return builder.build()
    }
}

package app.base

import android.content.Context
import io.reactivex.Single
import okhttp3.Headers
import okhttp3.OkHttpClient

/**
 * Sends plain HTTP requests outside the request classes and parses the answer body.
 */
class ApiClient(
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val requestFactory: HttpRequestFactory
) {

    fun <T> post(url: String, headers: Map<String, String>, body: String, parse: (String) -> T): Single<T> =
        Single.fromCallable {
            val request = requestFactory.buildRequest(url, Headers.of(headers), body, null)
            httpClient.newCall(request).execute().use { response -> parse(response.body()?.string().orEmpty()) }
        }
}

package app.base

import android.content.Context
import core.CoreModule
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

    /**
     * Nothing is sent until the Single is subscribed; the call then blocks the subscribing thread.
     */
    fun <T> post(url: String, headers: Map<String, String>, body: String, parse: (String) -> T): Single<T> =
        Single.fromCallable {
            val request = requestFactory.buildRequest(url, Headers.of(headers), body, null)
            // A missing body reaches parse as "". The body goes to parse whatever the status code,
            // and use closes the response afterwards.
            withRegistry().newCall(request).execute().use { response -> parse(response.body()?.string().orEmpty()) }
        }

    /** The client plus the interceptors the app's settings add to every request client. */
    private fun withRegistry(): OkHttpClient = httpClient.newBuilder()
        .apply { CoreModule.getModule().registry.interceptors.forEach { addInterceptor(it) } }
        .build()
}

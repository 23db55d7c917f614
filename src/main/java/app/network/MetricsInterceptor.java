/*
 * Measures each OkHttp call's URL, method, sent and received byte counts, duration and status, and
 * passes a RequestMetric to the shared MetricsReporter. A call is reported only when its tag is
 * not a TimedValue with a non-zero timestamp. A failing call is reported with its exception, then
 * the exception is rethrown unchanged.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

class MetricsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        chain.connection();

        String url = request.url().toString();
        String method = request.method();

        long sentBytes = 0;

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // OkHttp gives -1 when the length is unknown, and that value is reported as is.
            sentBytes = requestBody.contentLength();
        }

        long requestStartNs = System.nanoTime();

        long timestamp = 0;

        Object tag = request.tag();
        // Any other tag type leaves timestamp at 0, so the call is reported.
        if (tag instanceof TimedValue) {
            TimedValue timedValue = (TimedValue) tag;
            timestamp = timedValue.getTimestamp();
        }

        Response response;
        try {
            response = chain.proceed(request);
        }
        catch (Exception ex) {
            // Duration covers the rest of the chain, so a call that throws still reports elapsed
            // milliseconds with 0 received bytes and status 0.
            long requestDurationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartNs);

            if (timestamp == 0) {
                MetricsReporter.getInstance().report(
                        new RequestMetric(url, method, sentBytes, 0L, requestDurationMs, 0, false, ex)
                );
            }
            throw ex;
        }

        long requestDurationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartNs);

        boolean success = response != null ? response.isSuccessful() : false;
        int statusCode = response != null ? response.code() : 0;
        ResponseBody responseBody = response != null ? response.body() : null;
        long receivedBytes = responseBody != null ? responseBody.contentLength() : 0;

        if (timestamp == 0) {
            MetricsReporter.getInstance().report(
                    new RequestMetric(url, method, sentBytes, receivedBytes, requestDurationMs, statusCode, success, null)
            );
        }

        return response;
    }
}

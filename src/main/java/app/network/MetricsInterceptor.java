package app.network;

import dc.a0_2;
import dc.b0_2;
import dc.y_2;
import dc.z_2;

import java.util.concurrent.TimeUnit;

/**
 * Measures each call and reports it, but only for requests whose TimedValue timestamp is 0 or
 * whose tag is not a TimedValue. Untagged requests are reported too.
 */
class MetricsInterceptor implements dc.s_2 {

    @Override
    public a0_2 a(dc.s_2.a_2 chain) {
        y_2 request = chain.j();
        chain.c();

        String url = request.j().toString();
        String method = request.f();

        long sentBytes = 0;

        // A request without a body counts as 0 sent bytes.
        z_2 requestBody = request.a();
        if (requestBody != null) {
            sentBytes = requestBody.a();
        }

        // nanoTime is used because it is monotonic; the duration is converted to milliseconds. For
        // example, 1,500,000 ns gives 1 ms.
        long requestStartNs = System.nanoTime();

        long timestamp = 0;

        Object tag = request.h();
        if (tag instanceof TimedValue) {
            TimedValue timedValue = (TimedValue) tag;
            timestamp = timedValue.getTimestamp();
        }

        a0_2 response;
        try {
            response = chain.e(request);
        }
        catch (Exception ex) {
            // On failure, the metric records 0 received bytes, status 0 and the exception, and
            // then the exception is rethrown unchanged.
            long requestDurationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartNs);

            if (timestamp == 0) {
                MetricsReporter.getInstance().report(
                        new RequestMetric(url, method, sentBytes, 0L, requestDurationMs, 0, false, ex)
                );
            }
            throw ex;
        }

        long requestDurationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartNs);

        // A null response is reported as unsuccessful with status 0 and 0 received bytes.
        boolean success = response != null ? response.B() : false;
        int statusCode = response != null ? response.j() : 0;
        b0_2 responseBody = response != null ? response.h() : null;
        long receivedBytes = responseBody != null ? responseBody.j() : 0;

        if (timestamp == 0) {
            MetricsReporter.getInstance().report(
                    new RequestMetric(url, method, sentBytes, receivedBytes, requestDurationMs, statusCode, success, null)
            );
        }

        return response;
    }
}

/*
 * Value holder for one measured call: URL, method, sent and received bytes, duration in
 * milliseconds, status code, success flag and the thrown exception. MetricsInterceptor fills it
 * with 0 received bytes and status 0 on failure.
 */
package app.network;

public class RequestMetric {

    private String url;

    private String method;

    private Long sentBytes;
    private Long receivedBytes;

    private Long durationMillis;

    private Integer statusCode;
    private Boolean success;

    private Exception error;

    public RequestMetric(String url, String method, Long sentBytes, Long receivedBytes, Long durationMillis, Integer statusCode, Boolean success, Exception error) {
        this.url = url;
        this.method = method;
        this.sentBytes = sentBytes;
        this.receivedBytes = receivedBytes;
        this.durationMillis = durationMillis;
        this.statusCode = statusCode;
        this.success = success;
        this.error = error;
    }
}

/*
 * A single process-wide reporter, reached through getInstance; MetricsInterceptor passes it each
 * RequestMetric.
 */
package app.network;

public class MetricsReporter {

    private static final MetricsReporter INSTANCE = new MetricsReporter();

    public static MetricsReporter getInstance() {
        return INSTANCE;
    }

    public void report(RequestMetric metric) {
    }
}

/*
 * Forwards each analytics event to a Firebase AnalyticsConnector, logging it under the fixed
 * origin "clx" with the event name and bundle passed through unchanged.
 */
package analytics.crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class CrashlyticsAnalyticsConnector implements AnalyticsEventListener {
    private final AnalyticsConnector crashlyticsAnalytics;

    public CrashlyticsAnalyticsConnector(AnalyticsConnector crashlyticsAnalytics) {
        this.crashlyticsAnalytics = crashlyticsAnalytics;
    }

    @Override
    public void onEvent(String eventName, Bundle params) {
        crashlyticsAnalytics.logEvent("clx", eventName, params);
    }
}

package analytics.crashlytics;

import android.os.Bundle;

import connector.CrashlyticsAnalytics;

/**
 * Forwards events to Crashlytics analytics with "clx" as the origin.
 */
public class CrashlyticsAnalyticsConnector implements AnalyticsLogger {
    private final CrashlyticsAnalytics crashlyticsAnalytics;

    public CrashlyticsAnalyticsConnector(CrashlyticsAnalytics crashlyticsAnalytics) {
        this.crashlyticsAnalytics = crashlyticsAnalytics;
    }

    @Override
    public void onEvent(String eventName, Bundle params) {
        crashlyticsAnalytics.logEvent("clx", eventName, params);
    }
}

/*
 * Callback that receives an analytics event name together with its parameter bundle.
 */
package analytics.crashlytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String eventName, Bundle params);
}

/*
 * Listener that discards every event, logging only a debug message each time one arrives.
 */
package analytics.crashlytics;

import android.os.Bundle;

import logging.Logger;

public class NoOpAnalyticsLogger implements AnalyticsEventListener {
    @Override
    public void onEvent(String eventName, Bundle params) {
        Logger logger = Logger.getLogger();
        logger.debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}

/*
 * Turns analytics events into Crashlytics breadcrumbs. Once a BreadcrumbHandler is registered,
 * each event is serialized to a JSON object holding its name and parameters, prefixed with "$A$:",
 * and handed to that handler. Events that arrive before registration are dropped without any log
 * line.
 */
package analytics.crashlytics;

import android.os.Bundle;

import logging.Logger;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseBreadcrumbLogger implements AnalyticsEventListener, BreadcrumbSource {
    private static String buildEventJson(String eventName, Bundle params) throws JSONException {
        JSONObject wrapper = new JSONObject();
        JSONObject payload = new JSONObject();
        // Copies every bundle entry as-is; for example, name "purchase" with {value=5} gives a
        // JSON object with name "purchase" and parameters {"value":5}.
        for (String k : params.keySet()) {
            payload.put(k, params.get(k));
        }
        wrapper.put("name", eventName);
        wrapper.put("parameters", payload);
        return wrapper.toString();
    }

    private BreadcrumbHandler breadcrumbSink;

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbSink) {
        this.breadcrumbSink = breadcrumbSink;
        Logger logger = Logger.getLogger();
        logger.debug("Registered Firebase Analytics event receiver for breadcrumbs");

    }

    @Override
    public void onEvent(String eventName, Bundle params) {
        // The handler is null until registerBreadcrumbHandler runs, so earlier events are
        // discarded here.
        if (breadcrumbSink != null) {
            try {
                String breadcrumb = "$A$:" + buildEventJson(eventName, params);
                breadcrumbSink.handleBreadcrumb(breadcrumb);
            } catch (JSONException e) {
                Logger logger = Logger.getLogger();
                logger.warn("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }
}

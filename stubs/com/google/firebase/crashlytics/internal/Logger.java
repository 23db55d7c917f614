// Stand-in for com.google.firebase:firebase-crashlytics's internal Logger (not on the classpath).
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {

    private static final String TAG = "FirebaseCrashlytics";

    private static final Logger DEFAULT_LOGGER = new Logger();

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String text) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, text);
        }
    }
}

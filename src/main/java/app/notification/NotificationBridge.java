/*
 * Keeps process-wide static notification state: the preferences and application context stored by
 * initialize, which dispatchIntent and the handler's intent builders read later, so initialize is
 * expected to run first. initialize also starts an asynchronous Firebase Cloud Messaging token
 * request. When a token arrives, it is wrapped in an Intent tagged FROM_TOKEN_READY_FCM and passed
 * through dispatchIntent to the preferences' NotificationHandler. There, onReceive routes it to
 * onTokenReady.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NotificationBridge {
    private static NotificationPreferences preferences;
    private static boolean initialized = false;
    private static Context appContext;

    public static NotificationPreferences getPreferences() {
        return preferences;
    }


    /**
     * Stores both arguments and sets initialized before the token request starts, so the static
     * state is already in place when the asynchronous listener fires.
     */
    public static void initialize(Context context, NotificationPreferences preferences) {
        appContext = context;
        NotificationBridge.preferences = preferences;
        int flags = context.getApplicationInfo().flags;
        String label = null;
        String pkgName = appContext.getApplicationInfo().packageName;

        if (appContext.getApplicationInfo().name != null) {
            label = appContext.getApplicationInfo().name;
        } else {
            label = appContext.getString(appContext.getApplicationInfo().labelRes);
        }
        initialized = true;
        try {
            // The result comes back on a later callback; a failed task is ignored without a log,
            // and an exception thrown while starting the request is only printed.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (task.isSuccessful()) {
                                // Get new FCM registration token
                                String token = task.getResult();

                                // A null token, missing preferences or a missing handler drops the
                                // token; the handler is checked at callback time, not when
                                // initialize ran.
                                if (token != null && getPreferences() != null && getPreferences().getHandler() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("EXTRAS_FROM", "FROM_TOKEN_READY_FCM");
                                    intent.putExtra("EXTRAS_TOKEN", token);

                                    dispatchIntent(appContext, intent);

                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, so the token callback and any other callers hand intents to the
     * handler one at a time.
     */
    public synchronized static void dispatchIntent(Context context, Intent intent) {
        if (getPreferences().getHandler() != null) {
            getPreferences().getHandler().onReceive(context, intent);

        } else {
            // With no handler set, the intent is dropped after a debug log.
            Logger.debug("AcmeNotifications", "NotificationReceiver is null");
        }
    }
}

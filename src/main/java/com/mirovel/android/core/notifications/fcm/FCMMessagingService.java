/*
 * Receives Firebase Cloud Messaging callbacks and turns each one into Intents passed to
 * NotificationBridge.dispatchIntent. A new token is forwarded through TaskScheduler as two
 * intents, one tagged as a refresh and one as ready, but only when the bridge has preferences with
 * a handler. An incoming message with a non-empty sender is routed by sender and payload markers.
 * Messages from the configured sender that carry a fromWebAlert or fromConsole marker with a
 * non-empty body become FROM_MIROVEL_SHOW actions. Every other message becomes a FROM_OTHER_DATA
 * action, which carries the data payload as a Bundle when there is one.
 */
package com.mirovel.android.core.notifications.fcm;

import android.content.Intent;
import android.os.Bundle;

import app.notification.NotificationBridge;
import app.notification.NotificationHandler;

import logging.Logger;

import app.threading.TaskScheduler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Set;

/**
 * Handles FCM messages and tokens.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCMMessagingService";

    /**
     * Copies each key/value pair into a new Bundle as strings. An empty set yields an empty
     * Bundle.
     */
    private Bundle convertMapToBundle(Set<Map.Entry<String, String>> entries) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, String> entrie : entries) {
            bundle.putString(entrie.getKey(), entrie.getValue());
        }

        return bundle;
    }

    private void notifyTokenRefreshed(String token) {

        Logger.debug(TAG, "Refreshed token");
        // The token is delivered only when a handler is registered. Otherwise it is only logged as
        // a warning and goes nowhere.
        if (NotificationBridge.getPreferences() != null && NotificationBridge.getPreferences().getHandler() != null) {
            Intent intTokenRefresh = new Intent();
            intTokenRefresh.putExtra("EXTRAS_FROM", "FROM_TOKEN_REFRESH_FCM");
            intTokenRefresh.putExtra("EXTRAS_TOKEN", token);
            NotificationBridge.dispatchIntent(this, intTokenRefresh);

            // The same token is sent a second time after the refresh intent, tagged as ready, so
            // receivers keyed on either tag see it.
            Intent intTokenReady = new Intent();
            intTokenReady.putExtra("EXTRAS_FROM", "FROM_TOKEN_READY_FCM");
            intTokenReady.putExtra("EXTRAS_TOKEN", token);
            NotificationBridge.dispatchIntent(this, intTokenReady);

        } else {
            Logger.warn(TAG, "Firebase token refreshed but NotificationReceiver onToken() not called. Please call MirovelNotifications.init()");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Preferences are initialised first because every branch below compares against their
        // sender ID.
        NotificationBridge.getPreferences().ensureInitialized();

        Logger.debug(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Logger.debug(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Logger.debug(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        String senderId = remoteMessage.getFrom();
        // The title falls back to an empty string when there is no notification part or no title,
        // so the intent builders never receive a null title.
        String title = (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null) ? remoteMessage.getNotification().getTitle() : "";

        // A message without a sender is dropped and nothing is dispatched.
        if (senderId != null && senderId.length() > 0) {
            // This is the web alert branch. It requires a fromWebAlert key with any value, a
            // non-empty data body and the configured sender. The body is taken from the data
            // payload, not the notification, and no extra data is attached.
            if (remoteMessage.getData().size() > 0 && remoteMessage.getData().get("fromWebAlert") != null && remoteMessage.getData().get("body") != null && remoteMessage.getData().get("body").length() > 0 && senderId.equals(NotificationBridge.getPreferences().getSenderId())) {
                NotificationBridge.dispatchIntent(this, NotificationHandler.createActionIntent("FROM_MIROVEL_SHOW",
                        title, "", remoteMessage.getData().get("body"), ""));
            } else if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null && remoteMessage.getNotification().getBody().length() > 0 && senderId.equals(NotificationBridge.getPreferences().getSenderId()) && remoteMessage.getData().get("fromConsole") != null) {
                // This is the console branch: a non-empty notification body, the configured sender
                // and a fromConsole key. When the data map is non-empty it is attached as a
                // Bundle.
                if (remoteMessage.getData().size() > 0) {
                    Bundle newBundle = convertMapToBundle(remoteMessage.getData().entrySet());

                    NotificationBridge.dispatchIntent(this, NotificationHandler.buildActionIntent("FROM_MIROVEL_SHOW",
                            title, "", remoteMessage.getNotification().getBody(), "", newBundle));
                } else {
                    NotificationBridge.dispatchIntent(this, NotificationHandler.createActionIntent("FROM_MIROVEL_SHOW",
                            title, "", remoteMessage.getNotification().getBody(), ""));
                }
            } else {
                // This is the fallback for the configured sender, for example a notification with
                // an empty body. The Bundle is null when the data payload is empty.
                if (senderId.equals(NotificationBridge.getPreferences().getSenderId())) {

                    Bundle newBundle = remoteMessage.getData().size() > 0 ? convertMapToBundle(remoteMessage.getData().entrySet()) : null;

                    NotificationBridge.dispatchIntent(this, NotificationHandler.buildActionIntent("FROM_OTHER_DATA",
                            title, "", (remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : ""), "", newBundle));
                } else {
                    // Other senders always get a Bundle, even an empty one, so that
                    // remoteMessageFrom can carry the sender to the receiver.
                    Bundle newBundle = remoteMessage.getData().size() > 0 ? convertMapToBundle(remoteMessage.getData().entrySet()) : new Bundle();
                    newBundle.putString("remoteMessageFrom", remoteMessage.getFrom());

                    NotificationBridge.dispatchIntent(this, NotificationHandler.buildActionIntent("FROM_OTHER_DATA",
                            title, "", (remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : ""), "", newBundle));
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Forwarding is handed to TaskScheduler.execute instead of running inside the callback.
        TaskScheduler.execute(() -> notifyTokenRefreshed(token));
    }


}

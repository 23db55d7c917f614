/*
 * A bound service that runs a status checker for its clients and, when settings enable it, logs
 * out a logged-in user whose session has expired. onCreate builds the checker and attaches the
 * listener, each onBind starts it after a delay read from the intent, and onDestroy stops and
 * drops it. A completed check is announced by a local broadcast, while check errors are ignored.
 * Logout either runs at once or is scheduled through AlarmManager to fire LogoutReceiver.
 */
package com.mirovel.android.core.modulesportal.checkstatus.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import logging.Logger;
import core.MirovelCore;
import status.StatusCheckListener;
import status.StatusChecker;
import app.network.RequestError;
import app.storage.PreferenceStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CheckStatusService extends Service {

    private LocalBinder binder = new LocalBinder();
    private StatusChecker statusChecker;
    private StatusCheckListener checkListener = new StatusCheckListener() {
        @Override
        public void onCheckComplete() {
            broadcastCheckComplete(MirovelCore.getCoreModule().getDeviceProfile());
        }

        @Override
        public void onCheckError(RequestError requestError) {

        }
    };

    private int getPendingIntentFlags() {
        // From API level 31, a PendingIntent must declare its mutability, so older versions pass
        // no flags.
        if (Build.VERSION.SDK_INT >= 31 /*Build.VERSION_CODES.S*/) {
            return PendingIntent.FLAG_IMMUTABLE;
        } else {
            return 0;
        }
    }

    private void scheduleLogout(long logoutAfterSeconds) {
        Logger.d("CheckStatusService", "startLogoutTimer for " + logoutAfterSeconds);
        if (MirovelCore.getServiceI().isLoggedIn()) {
            // For 30 seconds, the alarm fires at the current time plus 30000 ms. A zero or
            // negative value logs out immediately.
            if (logoutAfterSeconds > 0) {
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent intentln = new Intent(this, LogoutReceiver.class);
                // A fixed request code and intent yield a matching PendingIntent on every call, so
                // a new alarm replaces the earlier one instead of adding another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intentln, getPendingIntentFlags());
                Logger.i("CheckStatusService", "startLogoutTimer 2: " + logoutAfterSeconds);
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + logoutAfterSeconds * 1000, pendingIntent);
            } else {
                LogoutReceiver.logout(this);
            }
        }
    }

    protected StatusChecker createStatusChecker() {
        return StatusChecker.create();
    }

    public int getInitialDelay(Intent intent) {
        int initialDelay = 0;
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("INTENT_INITIAL_DELAY")) {
                initialDelay = intent.getExtras().getInt("INTENT_INITIAL_DELAY");
            }
        }
        // A missing extra or any value below 5 becomes 5, so a requested delay of 2 is raised to
        // 5.
        if (initialDelay < 5) {
            initialDelay = 5;
        }
        return initialDelay;
    }

    public void scheduleLogoutIfLoggedIn() {
        // Logout happens only when the user is logged in and the session has already expired.
        // scheduleLogout checks the login state again.
        if (MirovelCore.getServiceI().isLoggedIn() && MirovelCore.getServiceI().isSessionExpired()) {
            scheduleLogout(0);
        }
    }

    protected void broadcastCheckComplete(PreferenceStore store) {
        // The broadcast carries no extras; receivers only react to the action string.
        Intent intentSend = new Intent("INTENT_FILTER_CHECK_STATUS_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentSend);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.d("CheckStatusService", "onBind");
        int initialDelay = getInitialDelay(intent);
        if (initialDelay == 0) {
            statusChecker.start();
        } else {
            statusChecker.startDelayed(initialDelay);
        }
        if (MirovelCore.getSettings().isLogoutCheckEnabled()) {
            scheduleLogoutIfLoggedIn();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("CheckStatusService", "onCreate");
        // Created here so that onBind can start it. Subclasses can supply their own checker by
        // overriding createStatusChecker.
        statusChecker = createStatusChecker();
        statusChecker.setListener(checkListener);
    }

    @Override
    public void onDestroy() {
        Logger.d("CheckStatusService", "onDestroy");
        // The checker is stopped before the reference is dropped, so no further completion
        // broadcasts come from it.
        statusChecker.stop();
        statusChecker = null;
        super.onDestroy();

    }

    @Override
    public void onRebind(Intent intent) {
        Logger.d("CheckStatusService", "onRebind");
        // Only logs; the checker is not restarted here.
        super.onRebind(intent);
    }

    /**
     * Hands same-process clients the service instance directly, which the connector stores.
     */
    public class LocalBinder extends Binder {
        public CheckStatusService getService() {
            return CheckStatusService.this;
        }
    }
}

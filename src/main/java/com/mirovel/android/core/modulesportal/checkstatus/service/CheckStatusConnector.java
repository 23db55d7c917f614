/*
 * Binds an activity to CheckStatusService and keeps weak references to both the activity and the
 * bound service. bindWithDelay passes its delay as an intent extra that the service reads in
 * onBind. unbind reuses the single connection created in the constructor, which Android requires
 * to match the one passed to bindService.
 */
package com.mirovel.android.core.modulesportal.checkstatus.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.ref.WeakReference;

public class CheckStatusConnector {

    private ServiceConnection connection;
    /**
     * Once the activity is collected, bind and unbind silently do nothing.
     */
    private WeakReference<Activity> activity;
    private WeakReference<CheckStatusService> service;
    private Class<? extends CheckStatusService> serviceClass;

    private CheckStatusConnector(Activity activity, Class<? extends CheckStatusService> serviceClass) {

        this.activity = new WeakReference<>(activity);
        connection = new ConnectionListener();
        this.serviceClass = serviceClass;
    }

    public static CheckStatusConnector create(Activity activity) {
        return new CheckStatusConnector(activity, CheckStatusService.class);
    }

    private Activity getActivity() {
        return activity!=null?activity.get():null;
    }

    private ServiceConnection getConnection() {
        return connection;
    }

    public void bind() {
        bindWithDelay(0);
    }

    public void bindWithDelay(int delaySeconds) {
        if (getActivity() != null && getConnection() != null) {
            Intent intent = new Intent(getActivity(), serviceClass);
            // The key must match the one CheckStatusService.getInitialDelay reads. The service
            // raises values under 5 to 5, so bind() with 0 still waits 5 seconds.
            intent.putExtra("INTENT_INITIAL_DELAY", delaySeconds);
            getActivity().bindService(intent, getConnection(), Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (getActivity() != null && getConnection() != null) {
            getActivity().unbindService(getConnection());
        }
    }

    private class ConnectionListener implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast relies on the service returning its LocalBinder from onBind, as
            // CheckStatusService does.
            CheckStatusService.LocalBinder binder = (CheckStatusService.LocalBinder) service;
            CheckStatusConnector.this.service = new WeakReference<>(binder.getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared on disconnect, so the reference never outlives the connection.
            CheckStatusConnector.this.service = null;
        }
    }
}

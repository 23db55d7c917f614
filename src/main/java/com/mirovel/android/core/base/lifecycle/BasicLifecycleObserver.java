/*
 * Tracks whether one lifecycle owner counts as visible, for callers that read it through
 * LifecycleStateProvider. Create and start set the flag at once and destroy clears it at once.
 * Stop only schedules a clear on a main-thread handler, which the next start cancels. The flag
 * starts true, so it reads visible before any event arrives.
 */
package com.mirovel.android.core.base.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import logging.Logger;

public class BasicLifecycleObserver implements LifecycleObserver, LifecycleStateProvider {
  private static String TAG = BasicLifecycleObserver.class.getSimpleName();

  private boolean visible = true;
  private Handler handler = new Handler(Looper.getMainLooper());
  private String name = "";

  private Runnable hideRunnable = new Runnable() {
    @Override public void run() {
      visible = false;
    }
  };

  public BasicLifecycleObserver(String screenName) {
    this.name = screenName;
  }

  public String getName() {
    return name;
  }

  @Override public boolean isVisibleToUser() {
    return visible;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE) protected void onCreate() {
    Logger.logState(TAG, "onCreate - " + name);
    visible = true;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) protected void onDestroy() {
    Logger.logState(TAG, "onDestroy - " + name);
    visible = false;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START) protected void onStart() {
    Logger.logState(TAG, "onStart - " + name);
    // Example: a stop at 0 ms followed by a start at 300 ms removes the queued hide, so visible
    // never turns false.
    handler.removeCallbacks(hideRunnable);
    visible = true;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP) protected void onStop() {
    Logger.logState(TAG, "onStop - " + name);
    // Only marked invisible if no restart arrives within the delay
    handler.postDelayed(hideRunnable, 700l);
  }
}

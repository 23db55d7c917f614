/*
 * Routes lifecycle events to one BasicLifecycleObserver: create, start, stop and destroy each call
 * the matching handler, while pause, resume and any-event dispatches do nothing.
 */
package com.mirovel.android.core.base.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BasicLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final BasicLifecycleObserver observer;

  BasicLifecycleObserver_LifecycleAdapter(BasicLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The observer has no handler for ON_ANY, so those dispatches end here.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger present, a handler runs only when the logger approves its name; with none,
      // it always runs.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        observer.onCreate();
      }
    }
    else if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        observer.onStart();
      }
    }
    else if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        observer.onStop();
      }
    }
    else if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        observer.onDestroy();
      }
    }
  }
}

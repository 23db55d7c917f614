/*
 * Gathers visibility sources for a lifecycle owner and decides from them whether it is shown to
 * the user. getStateProviders picks the owner itself, its host or parent activity where there is
 * one, and the process-wide provider. createProvider turns each owner into a provider, attaching a
 * BasicLifecycleObserver when the owner cannot report on its own, and hasVisibleProvider combines
 * the set. Providers are held only through weak references, and the process one is cached in
 * static state.
 */
package com.mirovel.android.core.base.lifecycle;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class LifecycleUtils {

  private static WeakReference<LifecycleStateProvider> cachedProvider;

  /**
   * An owner that already implements LifecycleStateProvider is used as is. Any other owner gets a
   * new observer, named after its class and registered on its lifecycle, so each call on such an
   * owner adds one more observer.
   */
  private static WeakReference<LifecycleStateProvider> createProvider(LifecycleOwner lifecycleOwner) {
    if (lifecycleOwner instanceof LifecycleStateProvider) {
      return new WeakReference<>((LifecycleStateProvider) lifecycleOwner);
    }
    BasicLifecycleObserver basicLifecycleObserver =
        new BasicLifecycleObserver(lifecycleOwner.getClass().getSimpleName());
    lifecycleOwner.getLifecycle().addObserver(basicLifecycleObserver);
    return new WeakReference<LifecycleStateProvider>(basicLifecycleObserver);
  }

  public static Set<WeakReference<LifecycleStateProvider>> getStateProviders(
      LifecycleOwner lifecycleOwner) {
    // WeakReference keeps identity equality, so fresh references never merge in the set; only the
    // cached process reference is the same object across calls.
    Set<WeakReference<LifecycleStateProvider>> lifecycleStateProviders = new HashSet<>();

    try {
      if (lifecycleOwner instanceof ProcessLifecycleOwner) {
        lifecycleStateProviders.add(getDefaultProvider());
      }
      else if (lifecycleOwner instanceof Activity) {
        lifecycleStateProviders.add(createProvider(lifecycleOwner));
        lifecycleStateProviders.add(getDefaultProvider());
      }
      else if (lifecycleOwner instanceof Fragment) {

        lifecycleStateProviders.add(createProvider(lifecycleOwner));
        // If the fragment has no activity, createProvider fails on the null owner, and the catch
        // below leaves only the fragment's own provider in the set.
        lifecycleStateProviders.add(createProvider(((Fragment) lifecycleOwner).getActivity()));
        lifecycleStateProviders.add(getDefaultProvider());
      }
      else if (lifecycleOwner instanceof ParentActivityProvider) {
        lifecycleStateProviders.add(createProvider(lifecycleOwner));

        Activity activity = ((ParentActivityProvider) lifecycleOwner).getParentActivity();
        if (activity instanceof LifecycleOwner) {
          lifecycleStateProviders.add(createProvider((LifecycleOwner) activity));
        }
        lifecycleStateProviders.add(getDefaultProvider());
      }
    }
    catch (Exception e) {
      // A failure is printed and whatever was added before it is returned; an owner of none of the
      // four kinds yields an empty set.
      e.printStackTrace();
    }
    return lifecycleStateProviders;
  }

  /**
   * Created on the first call and reused after that, so every caller shares one reference and one
   * observer on the process lifecycle.
   */
  public static WeakReference<LifecycleStateProvider> getDefaultProvider() {
    if (cachedProvider == null) {
      cachedProvider = createProvider(ProcessLifecycleOwner.get());
    }
    return cachedProvider;
  }

  // True only when every provider still alive reports itself visible
  public static boolean hasVisibleProvider(Set<WeakReference<LifecycleStateProvider>> stateProviders) {
    if (stateProviders == null) return false;

    Logger.logInfo("LifecycleUtils", "Number of lifecyclestateproviders: " + stateProviders.size());

    // Starts true, so an empty set, or one whose references have all been cleared, counts as
    // visible. Example: a visible process provider and an invisible activity provider give false.
    boolean visible = true;

    for (WeakReference<LifecycleStateProvider> stateProvider : stateProviders) {
      LifecycleStateProvider provider = stateProvider.get();
      if (provider != null) {
        if (provider instanceof BasicLifecycleObserver) {
          Logger.logDetail("LifecycleUtils",
              "Provider: " + ((BasicLifecycleObserver) provider).getName() + " - isVisible: " + provider.isVisibleToUser());
        }
        else {
          Logger.logDetail("LifecycleUtils",
              "Provider: " + provider.getClass().getSimpleName() + " - isVisible: " + provider.isVisibleToUser());
        }

        if (visible && !provider.isVisibleToUser()) visible = false;
      }
    }
    return visible;
  }
}

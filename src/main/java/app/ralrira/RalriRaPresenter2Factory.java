/*
 * Creates a RalriRaPresenter2 by delegating to the given adapter factory, and throws
 * NullPointerException if that factory returns null.
 */
package app.ralrira;

import androidx.lifecycle.LifecycleOwner;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Preconditions;

public final class RalriRaPresenter2Factory {

  public static RalriRaPresenter2 create(RalriRaRxAdapterFactory instance, Symbol symbolParam, String symbolCodeParam, LifecycleOwner lifecycleParam) {
    return Preconditions.checkNotNullFromProvides(instance.create(symbolParam, symbolCodeParam, lifecycleParam));
  }
}

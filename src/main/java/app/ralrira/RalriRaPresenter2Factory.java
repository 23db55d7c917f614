package app.ralrira;

import androidx.lifecycle.j_2;

import com.mirovel.android.core.configuration.model.Symbol;

import provider.Provider;

import checks.ObjectProviders;

public final class RalriRaPresenter2Factory implements Provider {

  /**
   * The adapter factory's result is checked, so a null presenter fails here instead of later.
   */
  public static RalriRaPresenter2 create(RalriRaRxAdapterFactory instance, Symbol symbolParam, String symbolCodeParam, j_2 lifecycleParam) {
    return ObjectProviders.checkNotNullFromProvides(instance.create(symbolParam, symbolCodeParam, lifecycleParam));
  }
}

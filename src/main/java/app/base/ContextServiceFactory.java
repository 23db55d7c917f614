/*
 * Builds the ApiClient by handing a Context and the PortalProperties store to
 * AppModule.createRequestExecutor. get() resolves the context provider first and then the store
 * provider at call time, and passes both to the static provide method. This factory holds no
 * instance between calls, so each get() asks the module for a new client.
 */
package app.base;

import android.content.Context;

import app.config.PortalProperties;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextServiceFactory implements Factory {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PortalProperties> storeProvider;

  public ContextServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<PortalProperties> storeProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override public ApiClient get() {

    return provide(module, contextProvider.get(), storeProvider.get());
  }

  public static ContextServiceFactory create(AppModule module, Provider<Context> contextProvider, Provider<PortalProperties> storeProvider) {

    return new ContextServiceFactory(module, contextProvider, storeProvider);
  }

  /**
   * Static form of get() that callers holding the values can use directly; storeManager is the
   * PortalProperties value, passed through unchanged.
   */
  public static ApiClient provide(AppModule instance, Context context, PortalProperties storeManager) {

    // The result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.createRequestExecutor(context, storeManager));
  }
}

package app.base;

import android.content.Context;

import app.config.PortalProperties;
import sa.b_2;

/**
 * Provides the ApiClient built by AppModule from the context and portal properties.
 */
public final class ContextServiceFactory implements nb.a_2 {

  private final AppModule module;

  private final nb.a_2<Context> contextProvider;

  private final nb.a_2<PortalProperties> storeProvider;

  public ContextServiceFactory(AppModule module, nb.a_2<Context> contextProvider, nb.a_2<PortalProperties> storeProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override public ApiClient get() {

    return provide(module, contextProvider.get(), storeProvider.get());
  }

  public static ContextServiceFactory create(AppModule module, nb.a_2<Context> contextProvider, nb.a_2<PortalProperties> storeProvider) {

    return new ContextServiceFactory(module, contextProvider, storeProvider);
  }

  public static ApiClient provide(AppModule instance, Context context, PortalProperties storeManager) {

    // The result passes through b_2.d before it is returned.
    return b_2.d(instance.createRequestExecutor(context, storeManager));
  }
}

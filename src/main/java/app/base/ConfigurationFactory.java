package app.base;

import android.content.Context;

import sa.b_2;

/**
 * Provides the StringResolver that AppModule builds from the Context.
 */
public final class ConfigurationFactory implements nb.a_2 {

  private final AppModule module;

  private final nb.a_2<Context> contextProvider;

  public ConfigurationFactory(AppModule module, nb.a_2<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public StringResolver get() {
    return provide(module, contextProvider.get());
  }

  public static ConfigurationFactory create(AppModule module, nb.a_2<Context> contextProvider) {
    return new ConfigurationFactory(module, contextProvider);
  }

  public static StringResolver provide(AppModule instance, Context context) {
    // The module result passes through b_2.d before it is returned.
    return b_2.d(instance.createStringResolver(context));
  }
}

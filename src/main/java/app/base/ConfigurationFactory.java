/*
 * Gives the dependency graph a StringResolver that AppModule builds from a Context. Each get()
 * fetches a fresh Context from its provider and asks the module again. Nothing is cached here, so
 * reuse depends on whatever wraps this factory.
 */
package app.base;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigurationFactory implements Factory {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ConfigurationFactory(AppModule module, Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public StringResolver get() {
    return provide(module, contextProvider.get());
  }

  public static ConfigurationFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ConfigurationFactory(module, contextProvider);
  }

  public static StringResolver provide(AppModule instance, Context context) {
    // The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.createStringResolver(context));
  }
}

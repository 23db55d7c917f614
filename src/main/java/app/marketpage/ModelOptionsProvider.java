package app.marketpage;

import dagger.internal.Preconditions;

/**
 * Location: app.marketpage
 */
public final class ModelOptionsProvider {
  /**
   * Passes the module's options through Preconditions.checkNotNullFromProvides.
   */
  public static PageOptions provideModelOptions(PageModule module) {

    return Preconditions.checkNotNullFromProvides(module.provideModelOptions());
  }
}

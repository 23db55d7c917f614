package app.marketpage;

import dagger.internal.Preconditions;

/**
 * Location: app.marketpage
 */
public final class ViewProvider {
  /**
   * Passes the module's view through Preconditions.checkNotNullFromProvides.
   */
  public static PageView provideView(PageModule module) {
    return Preconditions.checkNotNullFromProvides(module.getView());
  }
}

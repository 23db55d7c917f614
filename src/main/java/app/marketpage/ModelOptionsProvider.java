package app.marketpage;

import nb.a_2;
import sa.b_2;

/**
 * Location: app.marketpage
 */
public final class ModelOptionsProvider implements a_2<PageOptions> {
  /**
   * Passes the module's options through b_2.d.
   */
  public static PageOptions provideModelOptions(PageModule module) {

    return b_2.d(module.provideModelOptions());
  }
}

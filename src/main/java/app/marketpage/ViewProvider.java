package app.marketpage;

import nb.a_2;
import sa.b_2;

/**
 * Location: app.marketpage
 */
public final class ViewProvider implements a_2<PageView> {
  /**
   * Passes the module's view through b_2.d.
   */
  public static PageView provideView(PageModule module) {
    return b_2.d(module.getView());
  }
}

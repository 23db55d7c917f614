package app.marketpage;

import nb.a_2;
import sa.b_2;

/**
 * Location: app.marketpage
 */
public final class LifecycleOwnerProvider implements a_2<androidx.lifecycle.j_2> {
  /**
   * Passes the module's lifecycle owner through b_2.d.
   */
  public static androidx.lifecycle.j_2 provideLifecycleOwner(PageModule module) {
    return b_2.d(module.getLifecycleOwner());
  }
}
